/*
 * Binds a list of past orders to a RecyclerView, one card per order, and lets the user copy an old
 * order back into the current selection. Because getItemViewType returns the position,
 * onCreateViewHolder builds a dedicated category/dish view tree for each order through
 * createSubList, and onBindViewHolder later fills those same views through fillSubList, so both
 * walks must see the same categories and items in the same order. Reordering maps each ordered
 * item and addon onto the restaurant menu held by IWaiterApplication, rewrites addon prices
 * through the shared price-level fields, and records anything that no longer exists in the
 * application's missing-item and missing-addon lists.
 */
package com.jalnetro.jalnetro.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnetro.jalnetro.R;
import com.jalnetro.jalnetro.activity.MainActivity;
import com.jalnetro.jalnetro.beans.MenuAddonBean;
import com.jalnetro.jalnetro.beans.MenuCategoryBean;
import com.jalnetro.jalnetro.beans.MenuItemBean;
import com.jalnetro.jalnetro.beans.OrderBean;
import com.jalnetro.jalnetro.beans.response.AppCustomizationBean;
import com.jalnetro.jalnetro.models.Addon;
import com.jalnetro.jalnetro.models.Category;
import com.jalnetro.jalnetro.models.Item;
import com.jalnetro.jalnetro.models.Order;
import com.jalnetro.jalnetro.other.AnalyticsHelper;
import com.jalnetro.jalnetro.other.AppCustomizationUtils;
import com.jalnetro.jalnetro.other.IWLogs;
import com.jalnetro.jalnetro.other.IWaiterApplication;
import com.jalnetro.jalnetro.other.IWaiterFonts;
import com.jalnetro.jalnetro.other.MixpanelHelper;
import com.jalnetro.jalnetro.other.OrderUtils;
import com.jalnetro.jalnetro.other.Util;
import com.jalnetro.jalnetro.views.CustomCancellationView;
import com.jalnetro.jalnetro.views.CustomTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter class for showing my order item in my orders
 *
 */
public class OrdersListAdapter extends RecyclerView.Adapter<OrdersListAdapter.ViewHolder> {

    private static final String TAG = "OrdersListAdapter";
    private int mDelayedOrderID = -1;
    private int mResource;
    /**
     * Backing list read by position in every bind and in getItemCount; it is used as passed in, so
     * changes to its size or order must be followed by the matching notify call.
     */
    private ArrayList<Order> mOrders;
    private Context mContext;
    private MainActivity mActivity;
    /**
     * Top padding for each category header, in whole pixels; getDimension returns a float and the
     * cast truncates it.
     */
    private int mSmallPadding;
    /**
     * Copy of the items of the last price-level-one addon group seen by updatePriceByMenuItem;
     * isAddonPriceLvl compares against it, and it is only read after mIsPriceLvlOne has been set
     * to true.
     */
    private ArrayList<MenuAddonBean.MenuAddonItem> mAddonsPriceLvlOne;
    /**
     * Set by updatePriceByMenuItem and read by getOriginAddons to choose how addon prices are
     * derived. The field keeps its value across calls, and this class only ever sets it to true.
     */
    private boolean mIsPriceLvlOne;

    public OrdersListAdapter(Context context, MainActivity activity, int resource,
                             ArrayList<Order> orderslist) {
        super();
        this.mContext = context;
        this.mActivity = activity;
        this.mResource = resource;
        this.mOrders = orderslist;
        mSmallPadding = (int) mActivity.getResources().getDimension(R.dimen.small_padding);
    }

    /**
     * Builds the empty view tree for one order: a header TextView per category followed by one
     * inflated row per item, appended in order to orderContent. The TextViews are stored in
     * holder.categories and its DishCategory lists by index, so fillSubList can later find the
     * i-th category and j-th item without searching.
     */
    private void createSubList(ViewHolder holder, int orderPosition, ViewGroup parent,
                               LayoutInflater inflater, LinearLayout orderContent) {
        Order order = mOrders.get(orderPosition);
        for (Category orderCategory : order.getCategories()) {
            ViewHolder.DishCategory categoryViewHolder = new ViewHolder.DishCategory();
            TextView categoryNameTV = new TextView(mActivity);
            categoryNameTV.setPadding(0, mSmallPadding, 0, 0);
            // Width matches the parent so a long category title wraps inside the card instead of
            // widening it.
            LinearLayout.LayoutParams lpi = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            orderContent.addView(categoryNameTV, lpi);

            categoryViewHolder.categoryName = categoryNameTV;
            holder.categories.add(categoryViewHolder);
            for (Item orderItem : orderCategory.getItems()) {
                // Inflated against parent with attachToRoot false so the row gets layout params
                // from parent, then added by hand to orderContent, not to the RecyclerView.
                View view = inflater.inflate(R.layout.my_orders_dish_item_with_quentity_layout, parent, false);
                TextView dishCountTV = view.findViewById(R.id.my_orders_item_dish_count);
                TextView dishNameTV = view.findViewById(R.id.my_orders_item_dish_name);
                dishNameTV.setTextColor(mActivity.getResources().getColor(R.color.iwaiter_black));
                dishCountTV.setTextColor(mActivity.getResources().getColor(R.color.iwaiter_grey));
                categoryViewHolder.dishNames.add(dishNameTV);
                categoryViewHolder.dishCounts.add(dishCountTV);
                orderContent.addView(view);
            }
        }
    }

    /**
     * Writes text into the views made by createSubList, taking the order from the holder's adapter
     * position. It indexes holder.categories and the per-category lists with the same i and j as
     * the order's own lists, so the counts must match what was inflated for that order.
     */
    private void fillSubList(ViewHolder holder) {
        Order order = mOrders.get(holder.getAdapterPosition());
        for (int i = 0; i < order.getCategories().size(); i++) {
            ViewHolder.DishCategory categoryViewHolder = holder.categories.get(i);
            Category orderCategory = order.getCategories().get(i);
            categoryViewHolder.categoryName.setText(orderCategory.getTitle());
            for (int j = 0; j < orderCategory.getItems().size(); j++) {
                Item orderItem = orderCategory.getItems().get(j);
                TextView dishCount = categoryViewHolder.dishCounts.get(j);
                TextView dishName = categoryViewHolder.dishNames.get(j);
                // Each addon goes on its own line under the dish name, e.g. a dish with two addons
                // becomes three lines: the title, then "+ " before each addon title.
                StringBuilder name = new StringBuilder(orderItem.getTitle());
                for (Addon addon : orderItem.getAddons()) {
                    name.append("\n+ ").append(addon.getTitle());
                }
                dishCount.setText(orderItem.getQty() + "x");
                dishName.setText(name.toString());
            }
        }
    }

    /**
     * Finds every child view once and keeps it in the holder, then builds the order-specific dish
     * rows. Since viewType equals the position, each holder is only ever bound to the position it
     * was created for.
     */
    @NonNull
    @Override
    public OrdersListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View view = inflater.inflate(mResource, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.orderContent = view.findViewById(R.id.my_orders_item_content);
        holder.orderNum = view.findViewById(R.id.my_orders_row_order_num);
        holder.tableNum = view.findViewById(R.id.my_orders_row_order_table_num);
        holder.orderDate = view.findViewById(R.id.my_orders_row_order_date);
        holder.orderTotal = view.findViewById(R.id.my_orders_total);
        holder.orderStatus = view.findViewById(R.id.order_row_bill_paid);
        holder.orderDeliveryType = view.findViewById(R.id.my_orders_delivery_type);
        holder.orderStatusCanceled = view.findViewById(R.id.my_orders_canceled);
        holder.reorderBtn = view.findViewById(R.id.my_orders_reorder);
        holder.orderComment = view.findViewById(R.id.comments_tv);
        holder.orderCommentTitle = view.findViewById(R.id.comments_title);
        holder.orderRefundStatus = view.findViewById(R.id.my_order_item_refund_status);
        holder.orderPromoCodeTitle = view.findViewById(R.id.my_orders_row_promo_code_title);
        holder.orderPromoCodeDiscount = view.findViewById(R.id.my_orders_row_layout_promo_code_discount);
        holder.orderSubtotal = view.findViewById(R.id.order_row_subtotal);
        holder.orderSubtotalAmount = view.findViewById(R.id.order_row_subtotal_amount);
        holder.orderPaymentFee = view.findViewById(R.id.order_row_payment_fee);
        holder.orderPaymentFeeAmount = view.findViewById(R.id.order_row_payment_fee_amount);
        holder.specialOfferTitle = view.findViewById(R.id.my_orders_row_special_offer_title);
        holder.specialOfferType = view.findViewById(R.id.my_orders_row_special_offer_type);
        holder.delayOrder = view.findViewById(R.id.my_order_updated_time_tv);
        holder.customCancellationView = view.findViewById(R.id.my_orders_cancellation_view);
        holder.refundValueRl = view.findViewById(R.id.my_orders_refund_rl);
        holder.refundValueTv = view.findViewById(R.id.refund_value_tv);
        holder.totalWithRefundValueRl = view.findViewById(R.id.my_orders_total_after_refund_rl);
        holder.totalWithRefundValueTv = view.findViewById(R.id.total_with_refund_value_tv);

        // viewType is passed as the order position because getItemViewType returns the position
        // unchanged.
        createSubList(holder, viewType, parent, inflater, holder.orderContent);
        return holder;
    }

    /**
     * Fills one order card: totals, optional fee and subtotal rows, delay label, special offer,
     * promo code, cancellation and refund state, delivery type, order number, pickup time,
     * comment, date, the dish rows and the reorder button.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Order order = mOrders.get(position);

        Locale currentLocale = Locale.getDefault();
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(currentLocale);
        otherSymbols.setDecimalSeparator('.');
        // Forcing '.' as decimal separator keeps the formatted text readable by Double.parseDouble
        // in locales that use a comma; without it the parse would throw for such locales.
        DecimalFormat df = new DecimalFormat("##0.00", otherSymbols);

        /* Set Total amount */
        double paymentFee = order.getPaymentFee();
        // The shown total includes the payment fee, rounded to two decimals before formatting;
        // e.g. total 10.456 plus fee 0.5 gives 10.956, formatted as "10.96" and parsed back to
        // 10.96.
        holder.orderTotal.setText(
                Util.getFormattedPrice(Double.parseDouble(df.format(order.getTotalAmount() + paymentFee))));

        /* Set Subtotal and Payment Fee */
        if (paymentFee > 0) {
            holder.orderPaymentFee.setVisibility(View.VISIBLE);
            holder.orderSubtotal.setVisibility(View.VISIBLE);
            holder.orderSubtotalAmount.setVisibility(View.VISIBLE);
            holder.orderPaymentFeeAmount.setVisibility(View.VISIBLE);
            // When a fee exists the card splits the total into subtotal and fee rows; with a fee
            // of zero or less all four views are hidden and only the combined total is shown.
            holder.orderSubtotalAmount.setText(
                    Util.getFormattedPrice(Double.parseDouble(df.format(order.getTotalAmount()))));
            holder.orderPaymentFeeAmount.setText(
                    Util.getFormattedPrice(Double.parseDouble(df.format(order.getPaymentFee()))));
        } else {
            holder.orderPaymentFee.setVisibility(View.GONE);
            holder.orderSubtotal.setVisibility(View.GONE);
            holder.orderSubtotalAmount.setVisibility(View.GONE);
            holder.orderPaymentFeeAmount.setVisibility(View.GONE);
        }

        /* set Delay Order*/
        if (order.getDelay() == -1 || order.getDelay() == 0) {
            holder.delayOrder.setVisibility(View.GONE);
        } else {
            holder.delayOrder.setVisibility(View.VISIBLE);
        }

        setSpecialOffers(holder.specialOfferType, holder.specialOfferTitle, order.getSpecialOfferTypeId(),
                order.getSpecialOfferDiscountPercent());

        setPromoCode(holder.orderPromoCodeTitle, holder.orderPromoCodeDiscount,
                order.getPromoCode(), order.getPromoCodeDiscountPercent());

        /* set up layout for completed order*/
        setupCancelRefundView(order, holder, position);

        // The delivery flag picks one of two fixed strings, delivery or collection.
        holder.orderDeliveryType.setText(order.getIsDelivery() ? mActivity.getString(R.string.my_orders_row_delivery) : mActivity.getString(R.string.my_orders_row_collection));
        // The order number is prefixed with a localized word and " #", e.g. id 42 becomes that
        // word followed by " #42".
        holder.orderNum.setText(mActivity.getString(R.string.orders_adapter_order) + " #" + order.getOrderId());

        // Set Order Table number or Time
        String creationDate = order.getCreationDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        try {
            Date date = sdf.parse(creationDate);
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The table number view shows the pickup time string as returned by the order.
        holder.tableNum.setText(order.getPickupTime());
        // Setup for customization comment
        if (order.isCustomizeOrder()) {
            holder.orderCommentTitle.setVisibility(View.VISIBLE);
            holder.orderComment.setText(order.getCustomizeOrder());
        } else {
            holder.orderCommentTitle.setVisibility(View.GONE);
        }
        // The reorder button uses the Roboto Medium face loaded through IWaiterFonts.
        Typeface robotoMedium = IWaiterFonts.get(mActivity).getRobotoMedium();
        holder.reorderBtn.setTypeface(robotoMedium);

        // getFormattedDate returns an empty string for null or unparsable dates, so the date view
        // is blanked rather than crashing the bind.
        holder.orderDate.setText(getFormattedDate(order.getCreationDate()));
        holder.orderDate.setAllCaps(true);
        fillSubList(holder);

        // The listener captures this bind's order; each click converts it to an OrderBean and runs
        // the whole reorder flow.
        holder.reorderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderBean orderBean = OrderUtils.getOldOrderModel(order);
                onReorder(orderBean);
            }
        });

        // Button colours are applied last, on every bind, from the current app customization.
        implementCustomizations(holder);
    }

    /* set up layout for completed order*/
    private void setupCancelRefundView(Order order, ViewHolder holder, int position) {
        boolean isOrderCanceled;

        if (position == 0) {
            holder.customCancellationView.setVisibility(View.VISIBLE);
            isOrderCanceled = order.getIsCanceled() || order.getRefund() > 0;
            holder.customCancellationView.initCancellationView(IWaiterApplication.getInstance().getRestaurantBean(),
                    isOrderCanceled);
        } else {
            holder.customCancellationView.setVisibility(View.GONE);
        }
        if (order.getIsCanceled()) {
            holder.orderStatusCanceled.setText(mActivity.getString(R.string.my_orders_canceled));
            holder.orderStatusCanceled.setVisibility(View.VISIBLE);
        } else {
            holder.orderStatusCanceled.setVisibility(View.GONE);
            setRefundStatus(holder, order);
        }
    }

    /**
     * SRC_IN keeps the shape of the button background and replaces its colour with the
     * customization colour, so the drawable's own colour does not show through.
     */
    private void implementCustomizations(ViewHolder holder) {
        AppCustomizationBean appCustomizationBean = mActivity.getIWApplication().getAppCustomizationBean();
        holder.reorderBtn.getBackground().setColorFilter(
                AppCustomizationUtils.getTopCustomizationColor(mContext, appCustomizationBean), PorterDuff.Mode.SRC_IN);
        holder.reorderBtn.setTextColor(AppCustomizationUtils.getTextColor(mContext, appCustomizationBean));
    }

    // type 1: free delivery, type 2: percent discount
    private void setSpecialOffers(TextView ordersRowSpecialType, TextView ordersRowSpecialTitle, int type,
                                  int discount) {
        // For a percent discount the text is built from the number and a localized word, e.g.
        // discount 15 gives "-15% " followed by that word; any type other than 1 or 2 hides both
        // views.
        if (type == 1) {
            ordersRowSpecialTitle.setVisibility(View.VISIBLE);
            ordersRowSpecialType.setVisibility(View.VISIBLE);
            ordersRowSpecialType.setText(mContext.getString(R.string.select_dishes_free_delivery));
        } else if (type == 2) {
            ordersRowSpecialTitle.setVisibility(View.VISIBLE);
            ordersRowSpecialType.setVisibility(View.VISIBLE);
            ordersRowSpecialType.setText(String.format(Locale.getDefault(), "-%1$d%% %2$s",
                    discount, mContext.getString(R.string.my_orders_discount)));
        } else {
            ordersRowSpecialTitle.setVisibility(View.GONE);
            ordersRowSpecialType.setVisibility(View.GONE);
        }
    }

    /**
     * Set order status - Refunded
     */
    private void setRefundStatus(ViewHolder holder, Order order) {
        // With a positive refund two extra rows appear: the refund with a leading minus and the
        // total less the refund, e.g. total 20.0 and refund 5.0 show "-" before the formatted 5.0
        // and then the formatted 15.0. A refund of zero or less hides both rows.
        if (order.getRefund() > 0) {
            // set refund amount
            holder.refundValueTv.setText("-" + Util.getFormattedPrice(order.getRefund()));

            // set total amount with refund
            double totalWithRefundAmount = order.getTotalAmount() - order.getRefund();
            holder.totalWithRefundValueTv.setText(Util.getFormattedPrice(totalWithRefundAmount));

            holder.refundValueRl.setVisibility(View.VISIBLE);
            holder.totalWithRefundValueRl.setVisibility(View.VISIBLE);
        } else {
            holder.refundValueRl.setVisibility(View.GONE);
            holder.totalWithRefundValueRl.setVisibility(View.GONE);
        }
    }

    /**
     * A discount equal to the text "null" is treated like a missing value, so both views are
     * hidden; otherwise a discount of "10" is shown as "-10%" next to the code.
     */
    private void setPromoCode(TextView promoCodeTitle, TextView promoCodeValue, String promoCode,
                              String promoCodeDiscount) {
        if (promoCodeDiscount != null && !promoCodeDiscount.equals("null")) {
            promoCodeValue.setText(String.format(Locale.getDefault(), "-%s%%", promoCodeDiscount));
            promoCodeTitle.setText(promoCode);
            promoCodeTitle.setVisibility(View.VISIBLE);
            promoCodeValue.setVisibility(View.VISIBLE);
        } else {
            promoCodeTitle.setVisibility(View.GONE);
            promoCodeValue.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a timestamp of the form yyyy-MM-dd'T'HH:mm:ss.SSS, or the same without milliseconds,
     * followed by one extra final character, into day, English month abbreviation and year. It
     * returns an empty string for null input or when neither pattern parses.
     */
    private String getFormattedDate(String fetchedDate) {
        if (fetchedDate == null) {
            return "";
        }
        final String OLD_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
        final String OLD_FORMAT_ALTERNATIVE = "yyyy-MM-dd'T'HH:mm:ss";
        final String NEW_FORMAT = "dd.MMM yyyy";

        String oldDateString;
        String newDateString;

        // Drops the last character before parsing; the input must therefore be non-empty, because
        // substring with end -1 throws on an empty string.
        oldDateString = fetchedDate.substring(0, fetchedDate.length() - 1);
        SimpleDateFormat sdf = new SimpleDateFormat(OLD_FORMAT, Locale.ENGLISH);
        Date d;
        try {
            d = sdf.parse(oldDateString);
        } catch (ParseException e) {
            // Second attempt for timestamps that have no milliseconds part.
            sdf = new SimpleDateFormat(OLD_FORMAT_ALTERNATIVE, Locale.ENGLISH);
            try {
                d = sdf.parse(oldDateString);
            } catch (ParseException e2) {
                IWLogs.e("OrdersAdapter", "Error while parsing Date = " + fetchedDate);
                return "";
            }
        }
        // Reuses whichever formatter parsed the input; switching its pattern keeps Locale.ENGLISH,
        // so month names are always English.
        sdf.applyPattern(NEW_FORMAT);
        newDateString = sdf.format(d);
        return newDateString;
    }

    /**
     * For each item in the old order, looks up the current menu item by id and adds it with the
     * old quantity and the matched addons. Items no longer on the menu go into the application's
     * missing-item list and raise the dialog flag. Then marks dishes as selected, logs the reorder
     * event to both analytics helpers and switches the activity to fragment 5.
     */
    private void onReorder(OrderBean orderBean) {
        for (MenuCategoryBean category : orderBean.getCategories()) {
            for (MenuItemBean item : category.getMenuItems()) {
                MenuItemBean originMenuItem = getOriginItem(item);
                if (originMenuItem != null) {
                    // getOriginAddons returns null when the item's category is not found in the
                    // menu, and that value is passed on to addItemWithAddon as it is.
                    List<MenuAddonBean.MenuAddonItem> originAddons = getOriginAddons(originMenuItem, item.getFirstAddons());
                    originMenuItem.addItemWithAddon(item.getQuantity(), originAddons);
                    // The additional info is written again for every matched item, so the value
                    // from the order's customize flag is what remains after the loop.
                    if (orderBean.isCustomizeOrder()) {
                        ((IWaiterApplication) mActivity.getApplication()).setAdditionalInfo(orderBean.getCustomizeMassage());
                    } else {
                        ((IWaiterApplication) mActivity.getApplication()).setAdditionalInfo("");
                    }

                } else {
                    IWaiterApplication.getInstance().getMissingOrderedItem().add(item);
                    IWaiterApplication.getInstance().setNeedShowDialogMissingItem(true);
                    IWLogs.e(TAG, "Could not find origin item: " + item.toString());
                }
            }
        }

        ((IWaiterApplication) mActivity.getApplication()).setMyOrdersDishesSelected(true);
        AnalyticsHelper.getInstance(mContext).logEvent("Add reorder", null);
        MixpanelHelper.getInstance(mContext).logEventWithoutProps("Add reorder");
        mActivity.selectFragment(5);
    }

    /**
     * For each addon group, a price-level-one group takes its prices from the menu item by
     * position, so item i gets the item's price i and price position 0; e.g. item prices 8.0,
     * 10.0, 12.0 give the three addons those prices. Items of other groups get price position -1.
     */
    private void updatePriceByMenuItem(List<MenuAddonBean> category, MenuItemBean menuItemBean) {
        List<MenuAddonBean.MenuAddonItem> pricesMenuAddonItem;
        for (MenuAddonBean menuAddonBean : category) {
            pricesMenuAddonItem = menuAddonBean.getMenuAddonItems();

            for (int i = 0; i < pricesMenuAddonItem.size(); i++) {
                if (menuAddonBean.isPriceLevelOne()) {
                    // This also replaces mAddonsPriceLvlOne with a copy of this group's items, so
                    // when several groups are price-level-one, the last one wins.
                    mIsPriceLvlOne = true;
                    mAddonsPriceLvlOne = new ArrayList<>();
                    mAddonsPriceLvlOne.addAll(menuAddonBean.getMenuAddonItems());
                    pricesMenuAddonItem.get(i).setPrice((float) menuItemBean.getPrice(i));
                    pricesMenuAddonItem.get(i).setPricePosition(0);
                } else {
                    pricesMenuAddonItem.get(i).setPricePosition(-1);
                }
            }
        }
    }

    /**
     * Finds the current menu versions of the ordered addons, comparing addon item ids, and sets
     * their prices for the reorder. It uses the item's own addon groups when it has any, otherwise
     * its category's groups, and returns only the matched addons in the order they were ordered.
     */
    private List<MenuAddonBean.MenuAddonItem> getOriginAddons(MenuItemBean originMenuItemBean, List<MenuAddonBean.MenuAddonItem> addons) {
        MenuCategoryBean category = getOriginCategory(originMenuItemBean.getRestaurantMenuCategoryId());
        if (category == null) {
            IWLogs.e(TAG, "Could not find category with id:" + originMenuItemBean.getRestaurantMenuCategoryId());
            return null;
        }
        List<MenuAddonBean.MenuAddonItem> categoryAddonItems = category.getAllAddonItems();

        List<MenuAddonBean.MenuAddonItem> itemAddonItems = originMenuItemBean.getAllAddonItems();
        List<MenuAddonBean.MenuAddonItem> originAddonsFinish = new ArrayList<>();

        List<MenuAddonBean> addonGroups;
        if (!originMenuItemBean.getAddons().isEmpty()) {
            addonGroups = originMenuItemBean.getAddons();
        } else {
            addonGroups = category.getMenuAddonBeans();
        }

        // Must run before the matching loop because it sets mIsPriceLvlOne and mAddonsPriceLvlOne,
        // which decide the price branch below.
        updatePriceByMenuItem(addonGroups, originMenuItemBean);

        // Holds the orderBy of the last price-level addon matched. Later non-price-level addons
        // are priced at index priceLevelOrderBy - 1, so their price depends on the order of the
        // ordered addons.
        int priceLevelOrderBy = 0;
        // The candidate list follows the same choice as addonGroups: the item's own addons if it
        // has any, else the category's.
        if (!originMenuItemBean.getAddons().isEmpty()) {
            originAddonsFinish.addAll(itemAddonItems);
        } else {
            originAddonsFinish.addAll(categoryAddonItems);
        }

        List<MenuAddonBean.MenuAddonItem> origin = new ArrayList<>();

        // If there are no candidate addons at all, every ordered addon is dropped without being
        // recorded as missing and the result is empty.
        for (MenuAddonBean.MenuAddonItem addonFromApi : addons) {
            boolean foundAddon = false;
            if (!originAddonsFinish.isEmpty()) {
                for (int i = 0; i < originAddonsFinish.size(); i++) {
                    // The inner loop does not stop at the first match, so if the same id appears
                    // twice among the candidates, both entries are added.
                    if (addonFromApi.getRestaurantMenuAddonItemId().equals(originAddonsFinish.get(i).getRestaurantMenuAddonItemId())) {
                        foundAddon = true;
                        MenuAddonBean.MenuAddonItem addonItem = originAddonsFinish.get(i);
                        if (mIsPriceLvlOne) {
                            // Example: a price-level addon with orderBy 3 gets the item's price at
                            // index 2 and sets priceLevelOrderBy to 3; a later plain addon then
                            // takes its own price at index 2. A plain addon met before any
                            // price-level addon uses index -1.
                            if (isAddonPriceLvl(addonItem)) {
                                addonItem.setPrice(originAddonsFinish.get(i).getPrice(-1));
                                priceLevelOrderBy = addonItem.getOrderBy();
                                addonItem.setPrice((float) originMenuItemBean.getPrice(addonItem.getOrderBy() - 1));
                            } else {
                                addonItem.setPrice(originAddonsFinish.get(i).getPrice(priceLevelOrderBy - 1));
                            }
                        } else {
                            addonItem.setPrice(originAddonsFinish.get(i).getPrice(-1));
                        }
                        origin.add(addonItem);
                    }
                }
                // Unmatched ordered addons are collected for the missing-addon dialog and left out
                // of the returned list.
                if (!foundAddon) {
                    IWaiterApplication.getInstance().getMissingOrderedAddons().add(addonFromApi);
                    IWaiterApplication.getInstance().setNeedShowDialogMissingAddon(true);
                }
            }
        }

        return origin;
    }

    /**
     * Linear search of the current menu; returns the first category with the given id, or null.
     */
    private MenuCategoryBean getOriginCategory(long originCategoryID) {
        for (MenuCategoryBean category : getRestaurantMenu()) {
            if (category.getId() == originCategoryID) {
                return category;
            }
        }
        return null;
    }

    /**
     * Compares with equals against the last price-level-one group copied by updatePriceByMenuItem.
     */
    private boolean isAddonPriceLvl(MenuAddonBean.MenuAddonItem addonItem) {
        for (MenuAddonBean.MenuAddonItem addonItemPriceLvl : mAddonsPriceLvlOne) {
            if (addonItemPriceLvl.equals(addonItem)) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<MenuCategoryBean> getRestaurantMenu() {
        return ((IWaiterApplication) mActivity.getApplication()).getRestaurantMenu();
    }

    /**
     * Searches every category of the current menu and returns the first item whose id equals the
     * ordered item's id, or null when it is no longer on the menu.
     */
    private MenuItemBean getOriginItem(MenuItemBean orderedItem) {
        for (MenuCategoryBean category : getRestaurantMenu()) {
            for (MenuItemBean item : category.getMenuItems()) {
                if (orderedItem.getRestaurantMenuItemId() == item.getRestaurantMenuItemId()) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }

    public void setDelayedOrderID(int mDelayedOrderID) {
        this.mDelayedOrderID = mDelayedOrderID;
    }

    /**
     * Returning the position gives every row its own view type, so the RecyclerView never reuses
     * one order's holder, with its fixed dish rows, for another order.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the card's fixed views plus the per-order dish views built by createSubList.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView orderDate, orderNum, reorderBtn, orderTotal, orderPromoCodeTitle,
                orderPromoCodeDiscount, orderStatus, orderDeliveryType, orderStatusCanceled;
        TextView orderComment, orderCommentTitle, delayOrder, orderRefundStatus, orderSubtotal,
                orderSubtotalAmount, orderPaymentFee, orderPaymentFeeAmount,
                specialOfferTitle, specialOfferType;
        TextView tableNum;
        LinearLayout orderContent;
        /**
         * One entry per category of the order, in the order's category order; filled once in
         * createSubList and read by index in fillSubList.
         */
        List<DishCategory> categories = new ArrayList<>();
        CustomCancellationView customCancellationView;
        RelativeLayout refundValueRl, totalWithRefundValueRl;
        CustomTextView refundValueTv, totalWithRefundValueTv;

        ViewHolder(View view) {
            super(view);
        }

        /**
         * Views for one category: its header and, at matching indexes, the name and count view of
         * each item.
         */
        static class DishCategory {
            TextView categoryName;
            List<TextView> dishNames = new ArrayList<>();
            List<TextView> dishCounts = new ArrayList<>();
        }
    }
}
