/*
 * RecyclerView adapter that shows Category rows from a list it keeps by reference, inflating
 * kategori_item for each row and filling in its icon, title and brief. A click on a row's
 * lyt_parent view is passed to the listener set through setOnCategoryClickListener, along with the
 * item and its position. With no listener set, clicks do nothing.
 */
package com.aldezo.sman11medan.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldezo.sman11medan.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Category> categories = new ArrayList<>();
    private CategoryClickListener clickListener;

    public CategoryAdapter(Context context, List<Category> categories) {
        // The caller's list is stored as is, so later changes to it appear once the adapter is
        // notified of them.
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public interface CategoryClickListener {
        public abstract void onCategoryClick(View view, Category obj, int pos);
    }

    public void setOnCategoryClickListener(CategoryClickListener mItemClickListener) {
        this.clickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.kategori_item, parent, false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only ever creates CategoryViewHolder, so this check holds for every
        // holder this adapter makes.
        if (holder instanceof CategoryViewHolder) {
            CategoryViewHolder vItem = (CategoryViewHolder) holder;
            Category c = categories.get(position);
            vItem.titleView.setText(c.title);
            vItem.briefView.setText(c.brief);
            vItem.imageView.setImageResource(c.iconResId);
            // A fresh listener is set on each bind; when clicked it looks the item up again by the
            // bound position.
            vItem.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCategoryClick(v, categories.get(position), position);
                    }
                }
            });

        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView briefView;
        public ImageView imageView;
        public View parentLayout;

        /**
         * The row layout must contain the image, title, brief and lyt_parent ids; a missing one
         * leaves its field null and binding then throws.
         */
        public CategoryViewHolder(View v) {
            super(v);

            imageView = v.findViewById(R.id.image);
            titleView = v.findViewById(R.id.title);
            briefView = v.findViewById(R.id.brief);
            parentLayout = v.findViewById(R.id.lyt_parent);
        }
    }

}
