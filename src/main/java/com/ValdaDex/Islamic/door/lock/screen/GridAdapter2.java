/*
 * Supplies grid cells for SetThemeActivity from a list of Gridmodel items. Each cell shows the
 * item's background image, with a blur overlay and tick that appear only for checked items. Cells
 * are recycled through a viewHolder kept in the view's tag, and sizes come from the activity's
 * getSize so the 46 by 46 image scales to the screen.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class GridAdapter2 extends ArrayAdapter<Gridmodel> {

    SetThemeActivity context;
    ArrayList<Gridmodel> model = null;

    public GridAdapter2( Context context,int layoutResourceId, ArrayList<Gridmodel> model,SetThemeActivity activity) {
        super(context, layoutResourceId, model);
        this.model = model;
        this.context = activity;

    }

    @Override
    public int getCount() {
        return this.model.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        viewHolder holder = new viewHolder();

        LayoutInflater li = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);


        // A new cell is inflated and its views looked up once; a recycled cell reuses the holder
        // stored in its tag and skips the lookups.
        if (view == null) {

            view = li.inflate(R.layout.grid_item, null);
            view.setTag(holder);

            holder.grid_image=view.findViewById(R.id.grid_image);
            holder.blur_image=view.findViewById(R.id.blur_image);
            holder.grid_tick=view.findViewById(R.id.grid_tick);
            holder.grid_image.setLayoutParams(AppLayoutParam(46,46,0,0,0,0, null));
            holder.blur_image.setLayoutParams(AppLayoutParam(46,46,0,0,0,0, null));

        } else {
            holder = (viewHolder) view.getTag();
        }

        Gridmodel gridmodel=model.get(position);

        holder.grid_image.setImageResource(gridmodel.getBg());
        holder.grid_tick.setImageResource(gridmodel.getTick());

        // Overlay and tick are set on every bind, because a recycled cell may still show the state
        // of its previous item.
        if(gridmodel.isCheck()){
            holder.blur_image.setVisibility(View.VISIBLE);
            holder.grid_tick.setVisibility(View.VISIBLE);
        }else{
            holder.blur_image.setVisibility(View.INVISIBLE);
            holder.grid_tick.setVisibility(View.INVISIBLE);
        }




        return view;
    }

    public RelativeLayout.LayoutParams AppLayoutParam(float h, float w, float marginLeft, float marginTop, float marginRight, float marginBottom,View below){

        // Width is scaled with the "w" key and height and all four margins with the "h" key of
        // getSize; the view is centred horizontally and the below argument is not applied.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(context.getSize("w", w),context.getSize("h", h));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.setMargins(context.getSize("h", marginLeft),context.getSize("h", marginTop),context.getSize("h", marginRight),context.getSize("h", marginBottom));

        return params;
    }
    public static class viewHolder {

        public ImageView grid_image,grid_tick,blur_image;

    }
}
