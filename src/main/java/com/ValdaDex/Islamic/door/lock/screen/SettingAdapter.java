/*
 * Draws each settings row from a SettingModel and sends user actions back to SettingActivity.
 * Sizes are given in percent of the screen and turned into pixels from Constant.screenWidth and
 * screenHeight, so those must be set before rows are drawn. Row taps go to ListItemOnClick except
 * on the three switch rows. A change to the lock switch (row 0) goes to checkBoxOnClick; sound
 * (row 3) and time format (row 4) are written straight to the shared "lock_prefs" file.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SettingAdapter extends ArrayAdapter<SettingModel> {

    public static final String MyPREFERENCES = "MyPrefs";
    private static final String TAG = "ViewProductListAdapter";
    private static final int _row = 0;

    Context context;

    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
    private ArrayList<SettingModel> valuesList;
    private ArrayList<String> imgLoadedIds;

    Typeface tf1, tf2;

    SharedPreferences sharedpreferences;


    ListRowClick click;
    ListRowEnableDisable enableDisable;
    SettingActivity ActivityContext;

    /**
     * The activity is stored as both the row-click and the switch listener; the preferences are
     * the same "lock_prefs" file the activity reads.
     */
    public SettingAdapter(Context context, SettingActivity ActivityContext, int textViewResourceId,
                          ArrayList<SettingModel> valuesList) {
        super(context, textViewResourceId, valuesList);
        this.valuesList = valuesList;
        this.context = context;
        this.ActivityContext = ActivityContext;
        imgLoadedIds = new ArrayList<String>();
        sharedpreferences = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
        String fontPath1 = "Exo-Medium.otf";
        String fontPath2 = "infini-romain.otf";
        tf1 = Typeface.createFromAsset(context.getAssets(), fontPath1);
        tf2 = Typeface.createFromAsset(context.getAssets(), fontPath2);
        click = ActivityContext;
        enableDisable = ActivityContext;

    }

    /**
     * Every position uses one row layout, so getItemViewType always returns _row and getView
     * always takes that branch.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return _row;
    }


    /**
     * Reuses the holder cached in convertView's tag, or inflates setting_list_view_item and caches
     * its child views. Listeners are attached again on every call, because a recycled view may
     * have belonged to another position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View v = convertView;
        switch (type) {
            case _row:
                try {
                    final Type1Holder holder;
                    if (convertView == null) {
                        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        v = vi.inflate(R.layout.setting_list_view_item, parent, false);
                        holder = new Type1Holder();

                        holder.icon = v.findViewById(R.id.icon);
                        holder.item_name = v.findViewById(R.id.item_name);
                        holder.isEnabled = v.findViewById(R.id.isEnabled);
                        holder.list_row = v.findViewById(R.id.list_row);
                        holder.bottomLine = v.findViewById(R.id.bottomLine);
                        v.setTag(holder);
                    } else {
                        holder = (Type1Holder) v.getTag();
                    }

                    v.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // rows with a switch are handled by the checkbox listener
                            if (position != 0 && position != 3
                                    && position != 4) {
                                click.ListItemOnClick(position);
                            }
                        }
                    });

                    final SettingModel data = valuesList.get(position);
                    // Row size comes from the model at full width; on a 1080 x 1920 screen a
                    // height of 11 gives 1080 x 211 pixels.
                    holder.list_row.setLayoutParams(AppLayoutParam(data.rowHeight, 100, 0, 0, 0, 0, null));
                    holder.bottomLine.setLayoutParams(AppLayoutParam(data.dividerHeight, 100, 0, 0, 0, 0, "true"));

                    holder.item_name.setTypeface(tf2);

                    // The bottom line shows only for a divider value of exactly 5 and is removed
                    // from layout otherwise.
                    if(data.dividerHeight==5)
                    {
                        holder.bottomLine.setVisibility(View.VISIBLE);
                    }else{
                        holder.bottomLine.setVisibility(View.GONE);
                    }
                    if (data != null) {
                        if (holder.icon != null) {
                            holder.icon.setBackgroundResource(data.icon);
                        }

                        if (holder.item_name != null) {
                            holder.item_name.setText(data.text);
                        }
                        if (data.isCheckBoxVisible) {
                            holder.isEnabled.setVisibility(View.VISIBLE);
                        } else {
                            holder.isEnabled.setVisibility(View.GONE);
                        }

                        if (holder.isEnabled != null) {
                            // The recycled view's old listener is dropped first, so restoring the
                            // row's state stores nothing.
                            holder.isEnabled.setOnCheckedChangeListener(null);
                            holder.isEnabled.setChecked(data.isEnable);
                        }
                        holder.isEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView,
                                    boolean isChecked) {
                                // The model keeps the new state, so the row draws correctly after
                                // being scrolled away and back.
                                data.isEnable = isChecked;
                                // Row 0 only reports the change. Whether the lock ends up on is
                                // decided by SettingActivity after the pattern screen returns, and
                                // it then rebuilds the whole list.
                                if (position == 0) {

                                    if (isChecked) {
                                        // This value already matches the switch, so no second
                                        // callback follows, since CompoundButton notifies only on
                                        // an actual change.
                                        holder.isEnabled.setChecked(true);

                                        enableDisable.checkBoxOnClick(true);

                                    } else {
                                        holder.isEnabled.setChecked(false);
                                        enableDisable.checkBoxOnClick(false);
                                    }
                                } else if (position == 3) {
                                    holder.isEnabled.setChecked(isChecked);
                                    if (isChecked) {
                                        // Sound and time-format changes are saved at once with a
                                        // synchronous commit and need no round trip through the
                                        // activity.
                                        sharedpreferences.edit().putBoolean("isSound", true).commit();
                                    } else {
                                        sharedpreferences.edit().putBoolean("isSound", false).commit();
                                    }
                                } else if (position == 4) {

                                    holder.isEnabled.setChecked(isChecked);
                                    if (isChecked) {
                                        sharedpreferences.edit().putBoolean("is_12", true).commit();
                                    } else {
                                        sharedpreferences.edit().putBoolean("is_12", false).commit();
                                    }
                                }

                            }
                        });

                    }

                } catch (Exception e) {
                    Log.e("SellerDashBoardActivity",
                            "ItemAdapter=" + e);
                    v = null;
                }
                break;

            default:
                v = null;
                break;
        }

        return v;
    }


    /**
     * Builds RelativeLayout params with a width of lw percent of screen width and a height of lh
     * percent of screen height. All four margins are scaled by screen height, the left and right
     * ones too.
     */
    public RelativeLayout.LayoutParams AppLayoutParam(float lh, float lw, float mL, float mT, float mR, float mB, String s) {

        RelativeLayout.LayoutParams paramName = new RelativeLayout.LayoutParams(getSize("w", lw), getSize("h", lh));

        paramName.setMargins(getSize("h", mL), getSize("h", mT), getSize("h", mR), getSize("h", mB));
        return paramName;

    }


    /**
     * Same sizing as AppLayoutParam, but the params are for a LinearLayout parent.
     */
    public LinearLayout.LayoutParams AppLayoutParamSubItems(float lh, float lw, float mL, float mT, float mR, float mB, View v) {
        LinearLayout.LayoutParams paramName = new LinearLayout.LayoutParams(getSize("w", lw), getSize("h", lh));
        paramName.setMargins(getSize("h", mL), getSize("h", mT), getSize("h", mR), getSize("h", mB));
        return paramName;
    }

    // converts a percentage of the screen width ("w") or height into pixels
    public int getSize(String s, float f1) {

        // Any key other than "w" means height. Example: f1 = 11 with a height of 1920 gives 211.2,
        // which the int cast cuts to 211.
        if (s.equals("w")) {
            f1 = (f1 / 100) * Constant.screenWidth;
            return (int) f1;

        } else {
            f1 = (f1 / 100) * Constant.screenHeight;
            return (int) f1;

        }
    }

    /**
     * Holds one row's child views in the row's tag, so findViewById runs only when a row is first
     * inflated.
     */
    public static class Type1Holder {

        public TextView item_name;
        public ImageView icon;
        public CheckBox isEnabled;
        public RelativeLayout list_row;
        public View bottomLine;
    }

}
