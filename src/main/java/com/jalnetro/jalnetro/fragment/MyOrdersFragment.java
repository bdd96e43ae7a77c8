/*
 * Shows the orders held by the application in a vertical list, handing them, MainActivity and the
 * row layout to OrdersListAdapter. The list is built in each onCreateView from the orders held at
 * that moment.
 */
package com.jalnetro.jalnetro.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnetro.jalnetro.R;
import com.jalnetro.jalnetro.adapters.OrdersListAdapter;

/**
 * My orders: the user's fetched orders, each with its dishes and a reorder button.
 */
public class MyOrdersFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_orders, container, false);
        RecyclerView ordersRv = view.findViewById(R.id.my_orders_rv);
        ordersRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // getOrders is read once here, so orders fetched later appear only when the view is built
        // again.
        ordersRv.setAdapter(new OrdersListAdapter(getContext(), getMainActivity(), R.layout.my_orders_row_layout,
                getApplication().getOrders()));
        return view;
    }
}
