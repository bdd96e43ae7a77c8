/*
 * Shows the menu as a list of categories, each row holding a title and a nested vertical
 * RecyclerView of that category's items. Binding a category creates a fresh
 * MenuItemRecycleViewAdapter and passes on the activity and the SelectDishesFragment it was given.
 * The menu list is shared by reference with the caller, so the adapter must be notified after the
 * caller changes it.
 */
package com.jalnetro.jalnetro.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnetro.jalnetro.R;
import com.jalnetro.jalnetro.beans.MenuCategoryBean;
import com.jalnetro.jalnetro.fragment.SelectDishesFragment;

import java.util.ArrayList;

/**
 * Lists the menu's categories, each with its title and its items (MenuItemRecycleViewAdapter).
 */
public class MenuCategoryRecycleViewAdapter extends RecyclerView.Adapter<MenuCategoryRecycleViewAdapter.CategoryViewHolder> {

    private final Activity activity;
    private final ArrayList<MenuCategoryBean> menu;
    private final SelectDishesFragment selectDishesFragment;

    public MenuCategoryRecycleViewAdapter(Activity activity, ArrayList<MenuCategoryBean> menu, SelectDishesFragment selectDishesFragment) {
        this.activity = activity;
        this.menu = menu;
        this.selectDishesFragment = selectDishesFragment;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = activity.getLayoutInflater().inflate(R.layout.menu_category_layout, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        MenuCategoryBean category = menu.get(position);
        holder.title.setText(category.getTitle());
        // A new item adapter on every bind, because a recycled holder may have shown another
        // category; nothing of the previous adapter is reused.
        holder.items.setAdapter(new MenuItemRecycleViewAdapter(activity, category, selectDishesFragment));
    }

    @Override
    public int getItemCount() {
        return menu.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView items;

        CategoryViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.menu_category_title);
            items = view.findViewById(R.id.menu_category_items_rv);
            // The layout manager is set once per holder; new adapters set on later binds keep
            // using it.
            items.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // With nested scrolling off, the outer list moves as one piece and the inner list does
            // not fling on its own inside it.
            items.setNestedScrollingEnabled(false);
        }
    }
}
