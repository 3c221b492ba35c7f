/*
 * Shows one landing-page banner as a full article. onCreate reads the Serializable Banner from the
 * intent and closes the screen at once when it is absent. Otherwise it fills the toolbar title,
 * the hero image, the headline and one text block, and adds a link button when the banner has
 * button text. The second image URL and the second headline win over the first whenever they are
 * non-empty.
 */
package com.belredex.obnerix.view.landing;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import banner.Banner;
import banner.BannerClickListener;

import com.belredex.obnerix.R;
import com.belredex.obnerix.wrap.GEAppCompatActivity;
import com.bumptech.glide.Glide;

import images.ImageLoader;

/**
 * The article of a landing-page banner (passed under com.belredex.obnerix.NewsContentMSG):
 * image, headline, texts, author and the button that opens the banner's link.
 */
public class HeroArticleView extends GEAppCompatActivity {
    public Banner banner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        banner = (Banner) getIntent().getSerializableExtra("com.belredex.obnerix.NewsContentMSG");
        // The extra is null when the caller did not supply it; finishing here, before any layout
        // is inflated, keeps every later line from reading fields of a null banner.
        if (banner == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_hero_article_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(banner.topText);

        ImageView image = (ImageView) findViewById(R.id.heroArticleImageView);
        // Takes the transition name the launching screen passed, so a shared-element transition
        // can match this image view.
        image.setTransitionName(getIntent().getStringExtra("com.belredex.obnerix.NewsContentTransitionMSG"));
        String imageUrl = banner.imageUrl2.isEmpty() ? banner.imageUrl : banner.imageUrl2;
        if (!imageUrl.isEmpty()) {
            ImageLoader.loadImage(image, Glide.with(image), imageUrl);
        }
        ((TextView) findViewById(R.id.heroArticleTitleTextView)).setText(
                banner.headline2.isEmpty() ? banner.headline : banner.headline2);

        StringBuilder text = new StringBuilder();
        String author = banner.authorLink.authorText.isEmpty() ? banner.author : banner.authorLink.authorText;
        // Null or empty parts are skipped and the rest are joined by blank lines: author "A",
        // empty banner text and bottom text "B" give "A", a blank line, then "B".
        for (String part : new String[]{author, banner.bannerText, banner.bottomText, banner.editorNote}) {
            if (part != null && !part.isEmpty()) {
                if (text.length() > 0) {
                    text.append("\n\n");
                }
                text.append(part);
            }
        }
        TextView content = (TextView) findViewById(R.id.heroArticleContentTextView);
        content.setText(text.toString());

        if (!banner.buttonText.isEmpty()) {
            // Created in code and appended after the existing children of the content text's
            // parent.
            Button button = new Button(this);
            button.setText(banner.buttonText);
            button.setOnClickListener(new BannerClickListener(this, banner, 0));
            ((ViewGroup) content.getParent()).addView(button);
        }
    }
}
