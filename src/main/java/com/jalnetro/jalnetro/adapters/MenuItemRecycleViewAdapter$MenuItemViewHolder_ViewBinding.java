/*
 * Connects a menu item row's view holder to the child views of its inflated row layout, and later
 * detaches them. The constructor looks up each child of `source` by resource id and stores it in
 * the matching field of the holder. `unbind` sets those same fields back to null and drops the
 * holder reference, so it works once per binding.
 */
package com.jalnetro.jalnetro.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.jalnetro.jalnetro.R;
import com.jalnetro.jalnetro.views.CustomTextView;

public class MenuItemRecycleViewAdapter$MenuItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; set to null by `unbind`, which is how a second `unbind` call
   * is detected.
   */
  private MenuItemRecycleViewAdapter.MenuItemViewHolder target;

  @UiThread
  public MenuItemRecycleViewAdapter$MenuItemViewHolder_ViewBinding(MenuItemRecycleViewAdapter.MenuItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup checks that the view with this id exists and has the given class; the quoted
    // text names the field in the error raised when it does not.
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRevealLayout.class);
    target.addItemFl = Utils.findRequiredViewAsType(source, R.id.add_item_fl, "field 'addItemFl'", FrameLayout.class);
    target.mMenuItemName = Utils.findRequiredViewAsType(source, R.id.menu_item_name, "field 'mMenuItemName'", CustomTextView.class);
    target.mMenuItemPrice = Utils.findRequiredViewAsType(source, R.id.menu_item_price, "field 'mMenuItemPrice'", CustomTextView.class);
    target.mMenuItemDescription = Utils.findRequiredViewAsType(source, R.id.menu_item_description, "field 'mMenuItemDescription'", CustomTextView.class);
    target.mMenuItemLayout = Utils.findRequiredViewAsType(source, R.id.menu_item_layout, "field 'mMenuItemLayout'", LinearLayout.class);
    // Declared as a plain `View`, so it is looked up without a type check.
    target.mMenuItemSelectedView = Utils.findRequiredView(source, R.id.menu_item_selected_view, "field 'mMenuItemSelectedView'");
    target.mItemPriceWithDiscount = Utils.findRequiredViewAsType(source, R.id.item_price_with_discount, "field 'mItemPriceWithDiscount'", CustomTextView.class);
    target.mItemQuantity = Utils.findRequiredViewAsType(source, R.id.item_quantity, "field 'mItemQuantity'", CustomTextView.class);
    target.mAddItemTv = Utils.findRequiredViewAsType(source, R.id.add_item_tv, "field 'mAddItemTv'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuItemRecycleViewAdapter.MenuItemViewHolder target = this.target;
    // The reference is cleared before the fields, so repeating `unbind` throws instead of nulling
    // an already released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipe = null;
    target.addItemFl = null;
    target.mMenuItemName = null;
    target.mMenuItemPrice = null;
    target.mMenuItemDescription = null;
    target.mMenuItemLayout = null;
    target.mMenuItemSelectedView = null;
    target.mItemPriceWithDiscount = null;
    target.mItemQuantity = null;
    target.mAddItemTv = null;
  }
}
