/*
 * Speaks text in Chinese through the platform TextToSpeech engine. The constructor starts the
 * engine, and its asynchronous init callback sets the China locale and sets ready only if that
 * language is usable. speech() is silent until then. destroy() stops and releases the engine, and
 * its flags keep speech() silent afterwards.
 */
package com.belvinex.pailide.utils;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks short Chinese messages through the platform TextToSpeech. Created with the context
 * stored by Utils.init. After destroy() it is shut down for good and speech() does nothing.
 */
public class ChineseToSpeech {

    private TextToSpeech textToSpeech;
    private boolean ready;
    private boolean destroyed;

    public ChineseToSpeech() {
        textToSpeech = new TextToSpeech(Utils.getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The init callback can arrive after destroy() has nulled the field, so it returns
                // instead of touching a released engine.
                if (status != TextToSpeech.SUCCESS || textToSpeech == null) {
                    return;
                }
                int result = textToSpeech.setLanguage(Locale.CHINA);
                ready = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
                if (ready) {
                    textToSpeech.setPitch(1.0f);
                    textToSpeech.setSpeechRate(1.0f);
                }
            }
        });
    }

    public void speech(String text) {
        if (destroyed || !ready || textToSpeech == null) {
            return;
        }
        // QUEUE_FLUSH drops any utterance still playing, so the newest message replaces the
        // previous one.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "ChineseToSpeech");
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }
}
