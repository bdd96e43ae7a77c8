/*
 * Builds the menu screen from the application's shared state. onCreateView binds the views, hands
 * the menu to MenuCategoryRecycleViewAdapter and rebuilds the ordered ids from item quantities. It
 * then refreshes the basket icon, the special offer and the missing-items dialog. The adapter
 * receives this fragment, and the public methods below refresh it or act for it; for example, the
 * confirm button in showAddonsSelectionDialog calls adapter.addMenuItemToOrder. The menu, ordered
 * ids, special offer id and promo code all live in IWaiterApplication, so whatever this screen
 * writes is what the other order screens read.
 */
package com.jalnetro.jalnetro.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnetro.jalnetro.R;
import com.jalnetro.jalnetro.adapters.MenuCategoryRecycleViewAdapter;
import com.jalnetro.jalnetro.adapters.MenuItemRecycleViewAdapter;
import com.jalnetro.jalnetro.beans.MenuAddonBean;
import com.jalnetro.jalnetro.beans.MenuCategoryBean;
import com.jalnetro.jalnetro.beans.MenuItemBean;
import com.jalnetro.jalnetro.beans.RestaurantBean;
import com.jalnetro.jalnetro.models.SpecialOffer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * The menu: the restaurant's dishes by category, the special offer the order reaches and the
 * basket button.
 */
public class SelectDishesFragment extends BaseFragment {

    private static final String TAG = "SelectDishesFragment";
    /**
     * Matches the default specialOfferId in IWaiterApplication, so "no offer" reads the same
     * whether or not setupSpecialOffer has run.
     */
    private static final long NO_SPECIAL_OFFER = -1;
    /**
     * Compared with getOfferTypeId; every other type is shown as a percentage discount.
     */
    private static final int FREE_DELIVERY_OFFER_TYPE = 1;

    /**
     * Set in onCreateView; notifyAdapter throws NullPointerException if it is called before that.
     */
    private MenuCategoryRecycleViewAdapter categoriesAdapter;
    /**
     * Bound in onCreateView; setupSpecialOffer and the basket methods write to these views, so
     * they need the view to exist first.
     */
    private TextView specialOfferTv;
    private ImageView basketIv;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_dishes, container, false);
        checkRestaurantBean(TAG);
        specialOfferTv = view.findViewById(R.id.select_dishes_special_offer_tv);
        basketIv = view.findViewById(R.id.select_dishes_basket_iv);
        RecyclerView categoriesRv = view.findViewById(R.id.select_dishes_rv);
        categoriesRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets this fragment so it can reach the methods below; if the application's
        // menu is null, it gets a fresh empty list that is not stored back.
        categoriesAdapter = new MenuCategoryRecycleViewAdapter(getActivity(), getRestaurantMenu(), this);
        categoriesRv.setAdapter(categoriesAdapter);

        // A reorder puts quantities straight into the menu, so the ordered ids follow them here.
        for (MenuCategoryBean category : getRestaurantMenu()) {
            for (MenuItemBean item : category.getMenuItems()) {
                if (item.getQuantity() > 0) {
                    // The set is a HashSet, so ids that are already recorded are not duplicated
                    // when the view is created again.
                    getOrderedIds().add(item.getRestaurantMenuItemId());
                }
            }
        }
        // The order matters: the basket methods read the ids filled just above, and all three
        // calls need the views bound at the top.
        showShoppingBasketButton();
        showFullEmptyBasket();
        setupSpecialOffer();
        showMissingItemsDialog();
        return view;
    }

    public ArrayList<MenuCategoryBean> getRestaurantMenu() {
        ArrayList<MenuCategoryBean> menu = getApplication().getRestaurantMenu();
        // A null menu becomes an empty list, so the loops in onCreateView and setupSpecialOffer
        // run zero times.
        return menu == null ? new ArrayList<MenuCategoryBean>() : menu;
    }

    public HashSet<Long> getOrderedIds() {
        // Returns the application's own set, not a copy, so ids added here are seen by every
        // screen.
        return getApplication().getOrderedIds();
    }

    public void notifyAdapter() {
        categoriesAdapter.notifyDataSetChanged();
    }

    public void hideSearchKeyboard() {
        // requireView throws IllegalStateException when the fragment has no view, so this only
        // works while the view exists.
        InputMethodManager imm = (InputMethodManager) requireView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(requireView().getWindowToken(), 0);
    }

    /**
     * Lets the user pick addon items of the groups; confirming adds one unit of the item with them.
     */
    public void showAddonsSelectionDialog(final MenuItemRecycleViewAdapter adapter, final MenuItemBean menuItemBean,
                                          MenuItemRecycleViewAdapter.MenuItemViewHolder holder,
                                          List<MenuAddonBean> addonGroups, int discount) {
        // Flattens the groups into one list; index i of titles, checked and addonItems always
        // names the same addon, which lets which and i index all three.
        final List<MenuAddonBean.MenuAddonItem> addonItems = MenuAddonBean.getAllItems(addonGroups);
        String[] titles = new String[addonItems.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = addonItems.get(i).getTitle();
        }
        // Starts all false, so nothing is pre-selected; the dialog reads it for the initial ticks,
        // and the listener below keeps it in step with each tap.
        final boolean[] checked = new boolean[titles.length];
        new AlertDialog.Builder(requireView().getContext())
                .setTitle(menuItemBean.getTitle())
                .setMultiChoiceItems(titles, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.select_dishes_add, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Collects ticked addons in list order; with none ticked the list is empty
                        // and the dish is still added.
                        List<MenuAddonBean.MenuAddonItem> picked = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                picked.add(addonItems.get(i));
                            }
                        }
                        adapter.addMenuItemToOrder(menuItemBean, picked);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Stores the restaurant special offer with the highest minimum amount that the ordered total
     * reaches (-1 when none) and shows it.
     */
    public void setupSpecialOffer() {
        // Example: a menu total of 2550 cents gives 25.5, which is then compared against each
        // offer's minimum.
        float total = NewOrderFragment.calculateTotalSumCents(getRestaurantMenu()) / 100f;
        RestaurantBean restaurantBean = getApplication().getRestaurantBean();
        SpecialOffer reached = null;
        if (restaurantBean != null && restaurantBean.getSpecialOffers() != null) {
            for (SpecialOffer offer : restaurantBean.getSpecialOffers()) {
                // Keeps the reachable offer with the largest minimum: with minimums 10 and 20, a
                // total of 25 picks 20, 15 picks 10 and 5 picks none. A total equal to a minimum
                // reaches it, and of two offers with the same minimum the earlier one stays,
                // because the comparison is strict.
                if (total >= offer.getMinimumAmount() && (reached == null || offer.getMinimumAmount() > reached.getMinimumAmount())) {
                    reached = offer;
                }
            }
        }
        if (reached == null) {
            // Written on every run, so an offer that is no longer reached after items are removed
            // is dropped from the order as well.
            getApplication().setSpecialOfferId(NO_SPECIAL_OFFER);
            specialOfferTv.setVisibility(View.GONE);
        } else {
            getApplication().setSpecialOfferId(reached.getSpecialOfferId());
            // For a discountPercent of 15 the text is -15% followed by the discount label; the %%
            // in the pattern prints the percent sign.
            specialOfferTv.setText(reached.getOfferTypeId() == FREE_DELIVERY_OFFER_TYPE
                    ? getString(R.string.select_dishes_free_delivery)
                    : String.format(Locale.getDefault(), "-%1$d%% %2$s", reached.getDiscountPercent(), getString(R.string.my_orders_discount)));
            specialOfferTv.setVisibility(View.VISIBLE);
        }
    }

    public void clearPromoCode() {
        getApplication().setPromoCodeResponse(null);
    }

    public void showShoppingBasketButton() {
        // Both basket methods read orderedIds, so they reflect it only when called after it
        // changes; the button is hidden while nothing is ordered.
        basketIv.setVisibility(getOrderedIds().isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showFullEmptyBasket() {
        basketIv.setImageResource(getOrderedIds().isEmpty() ? R.drawable.ic_basket_empty : R.drawable.ic_basket_full);
    }

    /**
     * After a reorder, names the dishes and addons the menu no longer has, once.
     */
    private void showMissingItemsDialog() {
        // Either flag alone is enough to show the dialog.
        if (!getApplication().isNeedShowDialogMissingItem() && !getApplication().isNeedShowDialogMissingAddon()) {
            return;
        }
        // Example: one missing dish Soup and one missing addon Cheese give the header, then Soup
        // and + Cheese, each on its own line.
        StringBuilder message = new StringBuilder(getString(R.string.select_dishes_missing_items));
        for (MenuItemBean item : getApplication().getMissingOrderedItem()) {
            message.append('\n').append(item.getTitle());
        }
        for (MenuAddonBean.MenuAddonItem addon : getApplication().getMissingOrderedAddons()) {
            message.append("\n+ ").append(addon.getTitle());
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(message.toString())
                .setPositiveButton(R.string.ok, null)
                .show();
        // show() does not wait for the user, so the flags and lists are cleared straight away; a
        // later onCreateView then returns early and the dialog is not shown twice.
        getApplication().setNeedShowDialogMissingItem(false);
        getApplication().setNeedShowDialogMissingAddon(false);
        // Clears the application's lists in place, since they are final there and shared.
        getApplication().getMissingOrderedItem().clear();
        getApplication().getMissingOrderedAddons().clear();
    }
}
