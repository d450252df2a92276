package com.telreno.photoeditor.shop.studio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * App link button click: opens the app's store page, as the Rate App item does.
 */
class AppLinkClickListener implements View.OnClickListener {
    final Main main;

    AppLinkClickListener(Main main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("market://details?id=" + main.getPackageName());
        try {
            main.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
        }
    }
}
