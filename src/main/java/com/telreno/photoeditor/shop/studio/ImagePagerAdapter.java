/*
 * Pages follow Main's imagePaths list by index. Each page view is decoded from its file in two
 * passes, carries its path as its tag, and is its own key object, so destroyItem only removes it.
 * A tap reads the tag back and starts ImageScreen with it as the imagePath extra.
 */
package com.telreno.photoeditor.shop.studio;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page per path in Main's imagePaths, showing that image sampled down to about the screen
 * width; tapping a page opens it in ImageScreen.
 */
class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {
    final Main main;

    ImagePagerAdapter(Main main) {
        this.main = main;
    }

    @Override
    public int getCount() {
        return main.imagePaths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String path = (String) main.imagePaths.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the size into outWidth and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // Integer division gives the factor: a 4000-pixel-wide photo on a 1080-pixel screen gives
        // 3, which the decoder may round down to 2; any image narrower than the screen gives 0,
        // which is raised to 1.
        options.inSampleSize = Math.max(1,
                options.outWidth / main.getResources().getDisplayMetrics().widthPixels);
        ImageView page = new ImageView(main);
        page.setImageBitmap(BitmapFactory.decodeFile(path, options));
        page.setTag(path);
        page.setOnClickListener(this);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View page) {
        Intent intent = new Intent(main, ImageScreen.class);
        intent.putExtra("imagePath", (String) page.getTag());
        main.startActivity(intent);
    }
}
