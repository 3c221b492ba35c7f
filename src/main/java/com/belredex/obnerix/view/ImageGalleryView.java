/*
 * Shows a full-screen swipeable image gallery built from a flat list of thumbnail and full-size
 * URL pairs passed in the intent extras. onCreate splits the pairs into gallery items and two
 * parallel URL lists, wires the ScrollGalleryView's pager, adapter and page listener by hand, then
 * hands it the items. The share button later loads the full URL at the pager's current position
 * through Glide. The enter transition is held back until this setup is done and is released at the
 * end of onCreate.
 */
package com.belredex.obnerix.view;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.android.play.core.assetpacks.o1_2;

import compat.ActivityTransitions;
import gallery.MediaInfo;
import gallery.ScreenSlidePagerAdapter;
import media.GalleryImage;
import tags.TagRepository;
import android.transition.TransitionManager;

import com.belredex.obnerix.R;
import com.belredex.obnerix.scrollgalleryview.HackyViewPager;
import com.belredex.obnerix.scrollgalleryview.ScrollGalleryView;

import java.util.ArrayList;

public class ImageGalleryView extends FragmentActivity
{
	public static final int DEFAULT_POSITION = 0;
	
	public ScrollGalleryView galleryView;
	public ArrayList<String> thumbAndFullUrls = new ArrayList<>();
	public final ArrayList<String> thumbUrls = new ArrayList<>();
	public final ArrayList<String> fullUrls = new ArrayList<>();
	
	/**
	 * The back transition is applied after super.onBackPressed has started finishing the activity.
	 */
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		
		// apply back animation
		ActivityTransitions.applyBackTransition(this);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// postpone activity transition
		supportPostponeEnterTransition();
		
		// set content
		setContentView(R.layout.image_gallery);
		
		// get arguments
		Bundle arguments = getIntent().getExtras();
		
		// parse arguments
		try {
			// With no extras this throws; the exception is logged and the list keeps its empty
			// initial value. Extras without the list give an empty list as well.
			thumbAndFullUrls = arguments.getStringArrayList(
				"com.belredex.obnerix.ThumbAndFullURLArrayMSG");
			// An empty list yields no gallery items, and imageCount is then 0, so the thumbnail
			// strip stays visible.
			if (thumbAndFullUrls == null) {
				thumbAndFullUrls = new ArrayList<>();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		final int thumbAndFullUrlCount = thumbAndFullUrls.size();
		final ArrayList<MediaInfo> galleryItems = new ArrayList<MediaInfo>(
			thumbAndFullUrlCount / 2);
		
		// the list holds thumbnail and full URLs in pairs
		for (int i = 0; i < thumbAndFullUrls.size();) {
			try {
				// With an odd count, the second get throws for the last lone URL after i has
				// already moved past the end, so the loop stops and that URL is dropped; e.g. 5
				// URLs give 2 images.
				final String thumbUrl = thumbAndFullUrls.get(i++);
				final String fullUrl = thumbAndFullUrls.get(i++);
				final GalleryImage galleryImage = new GalleryImage(thumbUrl, fullUrl);
				
				final MediaInfo galleryItem = new MediaInfo();
				galleryItem.image = galleryImage;
				
				galleryItems.add(galleryItem);
				// thumbUrls and fullUrls gain an entry only when a whole pair was read, so they
				// stay in step with galleryItems, one entry per image.
				this.thumbUrls.add(thumbUrl);
				this.fullUrls.add(fullUrl);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// get gallery
		this.galleryView = findViewById(R.id.scroll_gallery_view);
		this.galleryView.thumbnailSize = 140;
		// zoomEnabled must be set before the adapter is built, because its current value is passed
		// into the adapter's constructor.
		this.galleryView.zoomEnabled = true;
		
		// setup gallery view
		this.galleryView.fragmentManager = getSupportFragmentManager();
		// The gallery's pager, adapter and page listener are assigned directly here, and the
		// adapter receives the gallery's mediaList and click listeners as they stand at this
		// point.
		this.galleryView.viewPager =
			(HackyViewPager)this.galleryView.findViewById(R.id.viewPager);
		final ScreenSlidePagerAdapter pagerAdapter = this.galleryView.pagerAdapter =
			new ScreenSlidePagerAdapter(
				this.galleryView.fragmentManager,
				this.galleryView.mediaList,
				this.galleryView.zoomEnabled,
				this.galleryView.imageClickListener,
				this.galleryView.imageLongClickListener,
				this.galleryView.getResources().getString(
					R.string.front_image_transition_name));
		this.galleryView.viewPager.setAdapter(pagerAdapter);
		this.galleryView.viewPager.addOnPageChangeListener(
			this.galleryView.pageChangeListener);
		this.galleryView.setImages(galleryItems);
		
		// enable hiding the thumbnails
		if (!this.galleryView.thumbnailsHidden) {
			this.galleryView.hideThumbnailsOnClick = true;
			this.galleryView.transitionEnabled = true;
		}
		
		// share the shown image
		final ImageButton shareButton = (ImageButton)findViewById(R.id.shareButton);
		
		if (shareButton != null) {
			shareButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The pager position indexes fullUrls because that list was filled in the same
					// order as the items passed to setImages.
					final int position = galleryView.viewPager.getCurrentItem();
					TagRepository.setProgressVisible(ImageGalleryView.this, true);
					final o1_2 progress = new o1_2(ImageGalleryView.this, getString(R.string.loading));
					Glide.with(ImageGalleryView.this).load(fullUrls.get(position))
						.into(new ShareImageTarget(ImageGalleryView.this, progress));
				}
			});
		}
		
		// hide thumbnail gallery
		final int imageCount = thumbAndFullUrls.size() / 2;
		// Integer division counts whole pairs, e.g. 2 or 3 URLs give 1 image, and a single image
		// hides the thumbnail strip.
		if (imageCount == 1) {
			// hide thumbnail stuff
			final HorizontalScrollView thumbnailScroller =
				this.galleryView.thumbnailScroller;
			if (this.galleryView.transitionEnabled) {
				TransitionManager.beginDelayedTransition(thumbnailScroller, null);
			}
			
			thumbnailScroller.setVisibility(View.GONE);
		}
		
		// start transition
		supportStartPostponedEnterTransition();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}
