// Stand-in for ByWebView (me.jingbin.web): page title and progress callbacks; override what is needed.
package me.jingbin.web;

public abstract class OnTitleProgressCallback {

    public void onReceivedTitle(String title) {
    }

    public void onProgressChanged(int newProgress) {
    }
}
