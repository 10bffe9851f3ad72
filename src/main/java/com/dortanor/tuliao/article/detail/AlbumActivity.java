/*
 * Full-screen image pager that opens on a list of image strings Glide can load. A caller passes
 * the list through actionStart, and onCreate reads it back from the "img" extra before building
 * the pager. The inner adapter creates one zoomable PhotoView per entry and loads it as a bitmap;
 * pages are added and removed from the ViewPager as it scrolls. The back icon just finishes the
 * activity.
 */
package com.dortanor.tuliao.article.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.dortanor.tuliao.article.R;

import java.io.Serializable;
import java.util.List;

public class AlbumActivity extends AppCompatActivity {

  private List<String> list;

  private ViewPager vp_album;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_album);
    list = this.getIntent().getStringArrayListExtra("img");
    this.findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    // Runs after the list is read, because the adapter's getCount uses it as soon as the adapter
    // is set.
    initView();
  }

  private void initView() {
    vp_album = (ViewPager) findViewById(R.id.vp_album);
    vp_album.setAdapter(new ImgPagerAdapter());
  }

  /**
   * Callers must pass an ArrayList<String>; onCreate reads the extra with getStringArrayListExtra,
   * which does not hand back other List types.
   */
  public static void actionStart(Activity activity, List<String> list) {
    Intent intent = new Intent(activity, AlbumActivity.class);
    intent.putExtra("img", (Serializable) list);
    activity.startActivity(intent);
  }

  class ImgPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      PhotoView photoView = new PhotoView(AlbumActivity.this);
      Glide.with(getApplicationContext())
          .load(list.get(position))
          .asBitmap()
          .into(photoView);
      // The view itself is returned as the page key, so isViewFromObject can match it by identity
      // and destroyItem can remove it directly.
      container.addView(photoView);
      return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }


}
