package com.zalvomex.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.BridgeWebViewClient;

public class MainActivity extends BridgeActivity {
    private Button backButton;
    private String homeUrl;
    /**
     * Starts true so the button stays hidden until the first URL is checked.
     */
    private boolean isHomePage = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 获取服务器URL
        homeUrl = getBridge().getServerUrl();
        // With no server URL, the bundled asset page becomes the home page.
        if (homeUrl == null) {
            homeUrl = "file:///android_asset/www/index.html";
        }

        // 初始化返回按钮
        backButton = new Button(this);
        backButton.setText("back");
        backButton.setTextColor(getResources().getColor(android.R.color.white));
        
        backButton.setVisibility(View.GONE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        // A 2000 px tall screen gives a 1400 px top margin.
        int topMargin = (int) (screenHeight * 0.7); // 设置目标顶部外边距

        // 设置按钮位置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(120, 120);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        // The 120 px square sits 20 px in from the end edge; both sizes are raw pixels, not dp.
        params.setMargins(0, topMargin, 20, 0);

        // 获取父布局并检查类型
        ViewGroup parentLayout = (ViewGroup) getBridge().getWebView().getParent();
        System.out.println("Parent layout: " + parentLayout.getClass().getName());

        // 如果父布局不是RelativeLayout，创建一个新的布局
        if (!(parentLayout instanceof RelativeLayout)) {
            RelativeLayout newLayout = new RelativeLayout(this);
            ViewGroup parent = (ViewGroup) parentLayout.getParent();
            if (parent != null) {
                parent.removeView(parentLayout);
                parent.addView(newLayout);
                newLayout.addView(parentLayout);
            }
            newLayout.addView(backButton, params);
        } else {
            parentLayout.addView(backButton, params);
        }

        // 设置圆形背景
        backButton.setBackgroundResource(R.drawable.circle_button_background);

        // 设置 WebView 支持更多功能
        WebSettings webSettings = getBridge().getWebView().getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // 添加 WebViewClient 来处理页面加载
        getBridge().getWebView().setWebViewClient(new BridgeWebViewClient(getBridge()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        return true;
                    }
                }
                // 更新是否是首页的标志
                isHomePage = url.equals(homeUrl) || url.startsWith(homeUrl);
                updateBackButtonVisibility();
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 更新是否是首页的标志
                isHomePage = url.equals(homeUrl) || url.startsWith(homeUrl);
                updateBackButtonVisibility();
            }
        });

        // 添加按钮点击监听器
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载home URL
                getBridge().getWebView().loadUrl(homeUrl);
            }
        });
    }

    private void updateBackButtonVisibility() {
        // 如果是首页则隐藏按钮，否则显示按钮
        backButton.setVisibility(isHomePage ? View.GONE : View.VISIBLE);
    }
}
