/*
 * Binds a list of AllergensUtils.Allergen values to rows inflated from allergen_item_layout,
 * setting each row's two text views from the allergen's nameRes and infoRes. The list is held by
 * reference and read again on every bind. Changes the caller makes to it therefore appear only
 * after the adapter is notified.
 */
package com.jalnetro.jalnetro.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnetro.jalnetro.R;
import com.jalnetro.jalnetro.other.AllergensUtils;

import java.util.List;

/**
 * One row per allergen: its name and where it is found.
 */
public class AllergensRecycleViewAdapter extends RecyclerView.Adapter<AllergensRecycleViewAdapter.AllergenViewHolder> {

    private final List<AllergensUtils.Allergen> allergens;
    private final Context context;

    public AllergensRecycleViewAdapter(List<AllergensUtils.Allergen> allergens, Context context) {
        this.allergens = allergens;
        this.context = context;
    }

    @NonNull
    @Override
    public AllergenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself; the parent is
        // passed only for its layout params.
        return new AllergenViewHolder(LayoutInflater.from(context).inflate(R.layout.allergen_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AllergenViewHolder holder, int position) {
        // position comes from the RecyclerView and is always below getItemCount, so get never goes
        // out of range while the list is unchanged.
        AllergensUtils.Allergen allergen = allergens.get(position);
        holder.name.setText(allergen.nameRes);
        holder.info.setText(allergen.infoRes);
    }

    @Override
    public int getItemCount() {
        return allergens.size();
    }

    /**
     * Looks up both text views once per created row, so binding a recycled row only sets its text.
     */
    static class AllergenViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;

        AllergenViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.allergen_name_tv);
            info = view.findViewById(R.id.allergen_info_tv);
        }
    }
}
