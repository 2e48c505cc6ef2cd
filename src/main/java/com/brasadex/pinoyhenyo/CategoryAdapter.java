/*
 * Feeds a RecyclerView from a list of Category items. onCreateViewHolder inflates one
 * category_item cell, MyViewHolder looks up its icon and name views, and onBindViewHolder fills
 * them from the item at the cell's position. The adapter keeps a reference to the list it is
 * given, so changes to that list show only after the RecyclerView is told of them.
 */
package com.brasadex.pinoyhenyo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Grid adapter for MainNew: each cell shows the category's icon and name.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private Context context;
    private List<Category> categoryList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public MyViewHolder(View view) {
            super(view);
            // Looked up once per inflated cell, so binding a recycled cell only sets these two
            // fields.
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    public CategoryAdapter(Context context, List<Category> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Category category = categoryList.get(position);
        holder.icon.setImageDrawable(category.getIcon());
        holder.name.setText(category.getName());
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
