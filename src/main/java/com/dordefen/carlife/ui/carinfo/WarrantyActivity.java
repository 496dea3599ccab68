/*
 * Shows the extended-warranty cards for one scooter as swipeable pages, opened through
 * startActivity() with a plate and a starting card index. onCreate() finds the scooter whose
 * license number equals the plate in the list held by ResourceManager. It builds one pre-inflated
 * page per warranty entry and gives both lists to WarrantyAdapter. The texts above the pager come
 * from setUIData() for the selected card, called on start, on each page change and from the arrow
 * handlers. The adapter fills each page's image and arrows.
 */
package com.dordefen.carlife.ui.carinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.api.ApiGetWarrantyData;
import com.dordefen.carlife.asynctask.ImageTask;
import com.dordefen.carlife.manager.ResourceManager;

import java.util.ArrayList;
import java.util.List;

public class WarrantyActivity extends AppCompatActivity {
    public static final String EXTRA_CARID = "CarID";
    public static final String EXTRA_CARD_POSITION = "CardPosition";
    private ViewPager mViewPager;
    private TextView mTitleView;
    private TextView mRangeView;
    private TextView mDirectionsView;
    private TextView mDateView;
    private ImageView imgWarranty;

    /**
     * A null or blank plate starts nothing, which matches the check in onCreate() that would
     * otherwise finish at once.
     */
    public static void startActivity(Context context, String carID, int cardPosition) {
        if (carID == null || carID.trim().isEmpty())
            return;

        Intent intent = new Intent(context, WarrantyActivity.class);
        intent.putExtra(EXTRA_CARID, carID);
        intent.putExtra(EXTRA_CARD_POSITION, cardPosition);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warranty);
        mViewPager = findViewById(R.id.viewpager);
        mTitleView = findViewById(R.id.text_title);
        mRangeView = findViewById(R.id.text_range);
        mDirectionsView = findViewById(R.id.text_directions);
        mDateView = findViewById(R.id.text_date);
        imgWarranty = findViewById(R.id.imgWarranty);

        // check valid scooter list
        ApiGetWarrantyData.Response.Scooters scooters = ResourceManager.instance().getScooters();
        // Without cached scooter data, or without a plate, the screen closes immediately, before
        // any adapter is set.
        if (scooters == null || scooters.isEmpty()) {
            finish();
            return;
        }

        // check valid car ID
        String carID = getIntent().getStringExtra(EXTRA_CARID);
        if (carID == null || carID.trim().isEmpty()) {
            finish();
            return;
        }


        List<ApiGetWarrantyData.Response.ExtendWarranty> extendWarrantyArrayList = new ArrayList<>();
        ApiGetWarrantyData.Response.Scooters response = ResourceManager.instance().getScooters();
        for (int i = 0; i < response.size(); i++) {
            ApiGetWarrantyData.Response.Scooter scooter = response.get(i);

            String licenseNumber = scooter.getLicenseNumber();
            if (licenseNumber == null) {
                licenseNumber = "";
            }

            // The first scooter whose license number matches wins, and a null license is treated
            // as empty. If none matches, the list stays empty and the pager shows no pages.
            if (carID.equals(licenseNumber)) {
                extendWarrantyArrayList = scooter.getExtendWarranty();
                break;
            }
        }

        List<View> viewList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // Each warranty gets its own page view, created up front and reused by the adapter for the
        // life of the activity.
        for (int i = 0; i < extendWarrantyArrayList.size(); i++) {
            viewList.add(inflater.inflate(R.layout.item_warranty_view_pager, null));
        }

        WarrantyAdapter adapter = new WarrantyAdapter(viewList, extendWarrantyArrayList);
        mViewPager.setAdapter(adapter);
        // a swipe shows the texts of the card it lands on, as the arrows do
        final List<ApiGetWarrantyData.Response.ExtendWarranty> warranties = extendWarrantyArrayList;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setUIData(warranties.get(position));
            }
        });

        int position = getIntent().getIntExtra(EXTRA_CARD_POSITION, 0);
        // The texts are set directly because setCurrentItem() reports no page change when the
        // pager is already on page 0. An out-of-range position leaves the texts unfilled, and
        // ViewPager clamps it to a valid page.
        if (position >= 0 && position < extendWarrantyArrayList.size()) {
            setUIData(extendWarrantyArrayList.get(position));
        }
        mViewPager.setCurrentItem(position);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

    }

    private void onBackClick() {
        finish();
    }

    private void onWarrantyClick(int position) {
    }

    private void onLastClick(int position, List<ApiGetWarrantyData.Response.ExtendWarranty> extendWarrantyArrayList) {
        // Example: on page 0 the previous arrow does nothing; on page 2 it moves to page 1 and
        // shows card 1's texts.
        if ((position - 1) < 0)
            return;

        mViewPager.setCurrentItem(position - 1);

        if (extendWarrantyArrayList != null && extendWarrantyArrayList.size() > (position - 1)) {
            setUIData(extendWarrantyArrayList.get(position - 1));
        }

    }

    private void onNextClick(int position, int pageCount, List<ApiGetWarrantyData.Response.ExtendWarranty> extendWarrantyArrayList) {
        // With pageCount 3, page 2 is the last: 3 > 2 returns, so the next arrow on the last page
        // does nothing.
        if ((position + 1) > (pageCount - 1))
            return;

        mViewPager.setCurrentItem(position + 1);
        if (extendWarrantyArrayList != null && extendWarrantyArrayList.size() > (position + 1)) {
            setUIData(extendWarrantyArrayList.get(position + 1));
        }

    }

    /**
     * A blank or null title, range or description becomes empty text; a null date leaves the date
     * view's current text unchanged.
     */
    private void setUIData(ApiGetWarrantyData.Response.ExtendWarranty extendWarranty) {
        String title = extendWarranty.getProgramName();
        if (title == null || title.trim().isEmpty()) {
            title = "";
        }
        mTitleView.setText(title);

        String programRange = extendWarranty.getProgramRange();
        if (programRange == null || programRange.trim().isEmpty()) {
            programRange = "";
        }
        mRangeView.setText(programRange);

        String programDesc = extendWarranty.getProgramDesc();
        if (programDesc == null || programDesc.trim().isEmpty()) {
            programDesc = "";
        }
        mDirectionsView.setText(programDesc);

        String date = extendWarranty.getWarrantyDueDate();
        if (date != null) {
            mDateView.setText(date);
        }


    }

    /**
     * Pages are the pre-inflated views themselves: instantiateItem() adds and returns the view for
     * a position and destroyItem() removes it, so isViewFromObject() can compare by identity. The
     * page count follows the view list, which has the same size as the warranty list.
     */
    class WarrantyAdapter extends PagerAdapter {
        private List<View> mViewList = new ArrayList<>();
        private List<ApiGetWarrantyData.Response.ExtendWarranty> mExtendWarrantyList = new ArrayList<>();

        public WarrantyAdapter(List<View> viewList, List<ApiGetWarrantyData.Response.ExtendWarranty> extendWarrantyArrayList) {
            mViewList = viewList;
            mExtendWarrantyList = extendWarrantyArrayList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(mViewList.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final View view = mViewList.get(position);

            ImageView imgWarranty = view.findViewById(R.id.image_warranty);
            ImageView imgLast = view.findViewById(R.id.image_last);
            ImageView imgNext = view.findViewById(R.id.image_next);

            ApiGetWarrantyData.Response.ExtendWarranty extendWarranty = mExtendWarrantyList.get(position);


            // The previous arrow hides on the first page and the next arrow on the last; with a
            // single card both are hidden.
            if (position == 0) {
                imgLast.setVisibility(View.GONE);
            } else {
                imgLast.setVisibility(View.VISIBLE);
            }

            if (position == mViewList.size() - 1) {
                imgNext.setVisibility(View.GONE);
            } else {
                imgNext.setVisibility(View.VISIBLE);
            }

            String image_url = extendWarranty.getWarrantyCardUrl();
            // A blank or missing card URL shows the bundled image; otherwise ImageTask loads the
            // image from the URL.
            if (image_url == null || image_url.trim().isEmpty()) {
                imgWarranty.setImageResource(R.drawable.warrantyjpg);
            } else {
                new ImageTask(imgWarranty).execute(image_url);
            }

            imgWarranty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onWarrantyClick(position);
                }
            });

            // The arrows act on the position this page was created for, which is the selected page
            // when the user taps them.
            imgLast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLastClick(position, mExtendWarrantyList);
                }
            });
            imgNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNextClick(position, getCount(), mExtendWarrantyList);
                }
            });

            container.addView(view);
            return mViewList.get(position);
        }
    }
}
