/*
 * Shows the menu items of one category as swipeable rows with name, description, price, discount
 * and ordered quantity, and handles taps that add an item to the order. On bind, the add-ons that
 * apply (the item's own or else the category's) set the price level used for the price shown. A
 * tap on the row or on the add button either opens the fragment's add-on selection dialog or adds
 * one unit straight away. Adding updates the item bean, the fragment's ordered-id collection and
 * basket buttons, then asks the fragment to refresh its adapter and special offer. The category
 * and the fragment are shared with the caller, so changes made here are seen there.
 */
package com.jalnetro.jalnetro.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.jalnetro.jalnetro.R;
import com.jalnetro.jalnetro.beans.MenuAddonBean;
import com.jalnetro.jalnetro.beans.MenuCategoryBean;
import com.jalnetro.jalnetro.beans.MenuItemBean;
import com.jalnetro.jalnetro.beans.response.AppCustomizationBean;
import com.jalnetro.jalnetro.fragment.SelectDishesFragment;
import com.jalnetro.jalnetro.other.AnalyticsHelper;
import com.jalnetro.jalnetro.other.AppCustomizationUtils;
import com.jalnetro.jalnetro.other.IWLogs;
import com.jalnetro.jalnetro.other.IWaiterApplication;
import com.jalnetro.jalnetro.other.Util;
import com.jalnetro.jalnetro.views.CustomTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Contract;

public class MenuItemRecycleViewAdapter extends RecyclerView.Adapter<MenuItemRecycleViewAdapter.MenuItemViewHolder> implements Serializable {

    private static final String TAG = "MenuItemRecycleViewAdapter";
    private Context context;
    private MenuCategoryBean menuCategory;
    private SelectDishesFragment selectDishesFragment;
    /**
     * Keeps each swipe row's open or closed state under a string key, so a reused holder shows the
     * state of the item now bound to it; the key is the item title.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();

    /**
     * Package-private, so only classes in this package create it; `context` must be an `Activity`
     * because `onCreateViewHolder` casts it.
     */
    MenuItemRecycleViewAdapter(Context context, MenuCategoryBean menuCategory, SelectDishesFragment selectDishesFragment) {
        this.context = context;
        this.menuCategory = menuCategory;
        this.selectDishesFragment = selectDishesFragment;
    }

    @Override
    @NonNull
    public MenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with `attachToRoot` false, leaving it to the RecyclerView to add the row.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.menu_item_layout, viewGroup, false);

        return new MenuItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MenuItemViewHolder holder, int position) {
        final MenuItemBean menuItemBean = menuCategory.getMenuItems().get(position);
        // Category-level add-ons, used for items that do not carry their own.
        final ArrayList<MenuAddonBean> addonsCategory = menuCategory != null ? menuCategory.getMenuAddonBeans() : null;

        final ArrayList<MenuAddonBean> addonsItem = menuItemBean.getAddons();

        // Stays -1 when no price-level add-on with items is found, and that value is passed on to
        // `getPrice`. Otherwise it is one less than the `orderBy` of the first item of the first
        // such add-on; an `orderBy` of 3 gives level 2.
        int priceLevel = -1;
        // The item's own add-ons take priority when it has them. The category's list is searched
        // only for items flagged as having none of their own.
        if (menuItemBean.isHasOwnAddons() && addonsItem != null && !addonsItem.isEmpty() ) {

            for (int j=0;j<addonsItem.size();j++) {
                MenuAddonBean menuAddonBean = addonsItem.get(j);
                List<MenuAddonBean.MenuAddonItem> items = menuAddonBean.getMenuAddonItems();

                if (menuAddonBean.isPriceLevelOne() && items != null && !items.isEmpty()) {
                    priceLevel = items.get(0).getOrderBy() - 1;
                    break;
                }
            }
        } else if (!menuItemBean.isHasOwnAddons() && addonsCategory != null && !addonsCategory.isEmpty()) {

            for (int j=0;j<addonsCategory.size();j++) {
                MenuAddonBean menuAddonBean = addonsCategory.get(j);
                List<MenuAddonBean.MenuAddonItem> items = menuAddonBean.getMenuAddonItems();
                if (menuAddonBean.isPriceLevelOne() && items != null && !items.isEmpty()) {
                    priceLevel = items.get(0).getOrderBy() - 1;
                    break;
                }
            }

        }

        // title
        setupTitle(holder, menuItemBean);

        // description
        setupDescription(holder, menuItemBean);

        // colors from the app customization
        setupCustomisations(holder);

        // price with / without discount
        setupPrices(holder, menuItemBean, priceLevel);

        // quantity
        setupQuantity(holder, menuItemBean);

        // click on item
        holder.mMenuItemLayout.setOnClickListener(new View.OnClickListener() {
            // The category discount is read when the tap happens, not when the row was bound.
            @Override
            public void onClick(View view) {
                addItemClicked(menuItemBean, addonsItem, holder, addonsCategory, menuCategory.getDiscount());
            }
        });
        // click on the add button
        holder.addItemFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addItemClicked(menuItemBean, addonsItem, holder, addonsCategory, menuCategory.getDiscount());
            }
        });
    }

    /**
     * All three colors come from the app-wide customization bean on each bind, so a changed
     * customization shows on rows bound after the change.
     */
    private void setupCustomisations(MenuItemViewHolder holder) {

        // change item selected view color
        int topColor = AppCustomizationUtils.getTopCustomizationColor(context, getAppCustomizationBean());
        holder.mMenuItemSelectedView.setBackgroundColor(topColor);

        // change + button color
        holder.addItemFl.setBackgroundColor(topColor);
        holder.mAddItemTv.setTextColor(AppCustomizationUtils.getTextColor(context, getAppCustomizationBean()));

        // change price color
        holder.mItemPriceWithDiscount.setTextColor(AppCustomizationUtils.getBannerColor(context, getAppCustomizationBean()));

    }

    private AppCustomizationBean getAppCustomizationBean() {

        return IWaiterApplication.getInstance().getAppCustomizationBean();

    }

    private void setupPrices(MenuItemViewHolder holder, MenuItemBean menuItemBean, int priceLevel) {

        // Price is chosen by the level found in `onBindViewHolder`.
        double itemPrice = menuItemBean.getPrice(priceLevel);

        holder.mMenuItemPrice.setText(Util.getFormattedPrice(itemPrice));

        // A positive discount shows the reduced price beside the original, which gets a
        // strike-through. The else branch removes the flag again, because a recycled holder may
        // still carry it from a discounted row.
        if (menuCategory.getDiscount() > 0) {
            holder.mItemPriceWithDiscount.setText(getPriceWithDiscount(itemPrice, menuCategory.getDiscount()));
            holder.mItemPriceWithDiscount.setVisibility(View.VISIBLE);
            holder.mMenuItemPrice.setPaintFlags(holder.mMenuItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.mItemPriceWithDiscount.setVisibility(View.GONE);
            holder.mMenuItemPrice.setPaintFlags(holder.mMenuItemPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }

    }

    @NonNull
    private String getPriceWithDiscount(double itemPrice, int percent) {
        // `percent` is a percentage: a price of 20.00 with 15 subtracts 3.00, giving a formatted
        // 17.00.
        double priceToSubtract = (itemPrice * percent) / 100d;

        return Util.getFormattedPrice(itemPrice - priceToSubtract);
    }

    private void setupQuantity(MenuItemViewHolder holder, MenuItemBean menuItemBean) {
        // A quantity of 2 shows "2x " and the marker strip. A zero quantity makes the marker
        // INVISIBLE, which keeps its space, while the quantity label is GONE.
        if (menuItemBean.getQuantity() > 0) {
            holder.mMenuItemSelectedView.setVisibility(View.VISIBLE);
            holder.mItemQuantity.setText((menuItemBean.getQuantity() + "x "));
            holder.mItemQuantity.setVisibility(View.VISIBLE);
        } else {
            holder.mMenuItemSelectedView.setVisibility(View.INVISIBLE);
            holder.mItemQuantity.setVisibility(View.GONE);
        }
    }

    private void setupTitle(MenuItemViewHolder holder, MenuItemBean menuItemBean) {

        final String title = menuItemBean.getTitle();
        holder.mMenuItemName.setText(title);

        // Two items with the same title share one swipe state, since the title is the key.
        binderHelper.bind(holder.mSwipe, title);

    }

    private void setupDescription(MenuItemViewHolder holder, MenuItemBean menuItemBean) {
        // The description must not be null; an empty one hides the view so it takes no space.
        if (!menuItemBean.getDescription().isEmpty()) {
            holder.mMenuItemDescription.setVisibility(View.VISIBLE);
            String description = menuItemBean.getDescription();
            holder.mMenuItemDescription.setText(description);

        } else {
            holder.mMenuItemDescription.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Row count follows the category's item list, which `onBindViewHolder` indexes by
        // position.
        return menuCategory.getMenuItems().size();
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.menu_item_name)
        CustomTextView mMenuItemName;

        @BindView(R.id.menu_item_price)
        CustomTextView mMenuItemPrice;

        @BindView(R.id.menu_item_description)
        CustomTextView mMenuItemDescription;

        @BindView(R.id.menu_item_layout)
        LinearLayout mMenuItemLayout;

        @BindView(R.id.menu_item_selected_view)
        View mMenuItemSelectedView;

        @BindView(R.id.add_item_fl)
        FrameLayout addItemFl;

        @BindView(R.id.item_price_with_discount)
        CustomTextView mItemPriceWithDiscount;

        @BindView(R.id.item_quantity)
        CustomTextView mItemQuantity;

        @BindView(R.id.add_item_tv)
        CustomTextView mAddItemTv;

        @BindView(R.id.swipe)
        SwipeRevealLayout mSwipe;


        MenuItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching `_ViewBinding` class; every
            // annotated id must exist in the row layout.
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Shared by both tap listeners. `holder` is passed to the dialog so the chosen add-ons can be
     * added through `addMenuItemToOrder` on this adapter.
     */
    private void addItemClicked(MenuItemBean menuItemBean, ArrayList<MenuAddonBean> addonItem, MenuItemViewHolder holder, ArrayList<MenuAddonBean> addonsCategory, int discountAmount) {
        selectDishesFragment.hideSearchKeyboard();

        AnalyticsHelper.getInstance(context).logEvent("Menu Screen", "Item", menuItemBean.getTitle());

        IWLogs.d("MenuItemRecycleViewAdapter.mPlus", String.valueOf(menuItemBean.getTitle()));
        // The same choice of own or category add-ons as the price level. A list counts only if at
        // least one add-on has items, otherwise the item is added without add-ons.
        if (menuItemBean.isHasOwnAddons() && isAddonsListNotEmpty(addonItem)) {
            selectDishesFragment.showAddonsSelectionDialog(this, menuItemBean, holder, addonItem, discountAmount);
        } else if (!menuItemBean.isHasOwnAddons() && isAddonsListNotEmpty(addonsCategory)) {
            selectDishesFragment.showAddonsSelectionDialog(this, menuItemBean, holder, addonsCategory, discountAmount);
        } else {
            // A null category list only gets logged; the item is still added.
            if (addonsCategory == null)
                IWLogs.e(TAG, "could not find category for item" + menuItemBean.toString());
            addMenuItemToOrder(menuItemBean, null);
        }
    }

    /**
     * Adds one unit with the given add-ons, which may be null. The item's id is then added to or
     * removed from the fragment's ordered ids depending on whether its quantity is positive. After
     * that come the basket buttons and a refresh of the fragment's adapter and special offer.
     */
    public void addMenuItemToOrder(@NonNull final MenuItemBean menuItemBean, List<MenuAddonBean.MenuAddonItem> menuAddonItems) {
        menuItemBean.addItemWithAddon(1, menuAddonItems);
        if (selectDishesFragment.getOrderedIds() != null) {
            if (menuItemBean.getQuantity() > 0) {
                selectDishesFragment.getOrderedIds().add(menuItemBean.getRestaurantMenuItemId());
            } else {
                selectDishesFragment.getOrderedIds().remove(menuItemBean.getRestaurantMenuItemId());
            }
        }

        setBtnVisibility();

        selectDishesFragment.notifyAdapter();

        selectDishesFragment.setupSpecialOffer();

    }

    private void setBtnVisibility() {

        // Once no ordered ids remain, the promo code is cleared before the basket buttons are
        // updated.
        if (selectDishesFragment.getOrderedIds().isEmpty()) {

            selectDishesFragment.clearPromoCode();

        }

        selectDishesFragment.showShoppingBasketButton();
        selectDishesFragment.showFullEmptyBasket();

    }


    /**
     * Null or empty input gives false. Otherwise the result is true as soon as any add-on has menu
     * items.
     */
    @Contract("null -> false")
    private boolean isAddonsListNotEmpty(List<MenuAddonBean> addonsBeans) {

        if (addonsBeans == null || addonsBeans.isEmpty()) {
            return false;
        }

        for (final MenuAddonBean menuAddonBean : addonsBeans) {
            if (!menuAddonBean.isRestaurantMenuAddonItemsEmpty()) {
                return true;
            }
        }


        return false;
    }

}
