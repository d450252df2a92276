/*
 * A Handler that holds an ImageScreen; handleMessage only calls the base method, so plain messages
 * get no handling here.
 */
package com.telreno.photoeditor.shop.studio;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * This class is used for handling messages.
 */
@SuppressLint("HandlerLeak")
class ScreenHandler extends Handler{
    final ImageScreen screen;
    ScreenHandler(ImageScreen screen) {
        this.screen = screen;
    }
     @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    }
  }
