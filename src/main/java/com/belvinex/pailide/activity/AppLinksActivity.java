/*
 * Receives app links and forwards each one to a screen, then closes itself in every case. Only
 * links with host "main" and path "/link" are routed. The type query parameter chooses between a
 * store list, one of three goods detail screens and the welcome screen.
 */
package com.belvinex.pailide.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.belvinex.pailide.ui.newbies.NewbiesGoodsDetailActivity;
import com.belvinex.pailide.ui.store.StoreGoodsDetailActivity;
import com.belvinex.pailide.ui.store.StoreGoodsListActivity;

/**
 * Description App Links跳转页面
 */

public class AppLinksActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String host = uri.getHost();
        String path = uri.getPath();
        String param1 = uri.getQueryParameter("type");
        String paramId = uri.getQueryParameter("id");
        String newbiesgoodId = uri.getQueryParameter("newbiesgid");
        String storegoodId = uri.getQueryParameter("storegid");
        // Any other host or path starts nothing; the activity just finishes.
        if ("main".equals(host) && "/link".equals(path)) {
            if ("2".equals(param1)) {   //店铺
                Intent intent1 = new Intent(AppLinksActivity.this, StoreGoodsListActivity.class);
                // The store id comes from the id parameter.
                intent1.putExtra("storeId", paramId);
                startActivity(intent1);
            } else if ("1".equals(param1)) {    //商品
                // For type 1 the first non-empty value among id, newbiesgid and storegid wins, and
                // each is passed as goodsId. If all three are empty, nothing starts.
                if (!TextUtils.isEmpty(paramId)) { //竞拍商品
                    Intent intent1 = new Intent(AppLinksActivity.this, AuctionGoodsDetailActivity.class);
                    intent1.putExtra("goodsId", paramId);
                    startActivity(intent1);
                } else if (!TextUtils.isEmpty(newbiesgoodId)) {   //新手福利商品
                    Intent intent1 = new Intent(AppLinksActivity.this, NewbiesGoodsDetailActivity.class);
                    intent1.putExtra("goodsId", newbiesgoodId);
                    startActivity(intent1);
                } else if (!TextUtils.isEmpty(storegoodId)) {   //店铺商品
                    Intent intent1 = new Intent(AppLinksActivity.this, StoreGoodsDetailActivity.class);
                    intent1.putExtra("goodsId", storegoodId);
                    startActivity(intent1);
                }
            } else {
                // Any other or missing type opens the welcome screen.
                Intent intent1 = new Intent(AppLinksActivity.this, WelcomeActivity.class);
                startActivity(intent1);
            }
        }
        // Called on every path, so this activity does not stay open after routing.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
