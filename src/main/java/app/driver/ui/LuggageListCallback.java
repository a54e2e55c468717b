/*
 * Turns the luggage list response into grouped rows for LuggageFragment, writing straight into its
 * fields. Items with a non-empty branch name are grouped in a LinkedHashMap keyed by branch name
 * and luggage list value, which keeps response order. The map is given to LuggageListAdapter; when
 * nothing qualifies, the RecyclerView is hidden and the no-luggage text is shown. Both callbacks
 * close the loading dialog first.
 */
package app.driver.ui;

import android.text.TextUtils;
import android.view.View;

import app.adapter.LuggageListAdapter;
import app.api.model.LuggageListResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LuggageListCallback implements Callback<LuggageListResponse> {
        private final LuggageFragment fragment;

        public LuggageListCallback(LuggageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(Call<LuggageListResponse> call, Response<LuggageListResponse> response) {
            LuggageFragment.dismissLoadingDialog(fragment);
            // An unsuccessful reply or empty body only closes the dialog, with no message and no
            // change to the list.
            if (response.isSuccessful() && response.body() != null) {
                // This empty list is immediately replaced by the response's list, which may be
                // null.
                fragment.luggageItems = new ArrayList<>();

                fragment.luggageItems = response.body().getData().getLuggageList();

                if(fragment.luggageItems!=null && fragment.luggageItems.size()>0){
                    fragment.luggageList.setVisibility(View.VISIBLE);
                    fragment.noLuggageView.setVisibility(View.GONE);
                    fragment.groupedOrderedData = new LinkedHashMap<>();



                    for (LuggageListResponse.LuggageItem orderedItem : fragment.luggageItems){
                        // Items whose branch name is null or empty are left out of every group.
                        if(!TextUtils.isEmpty(orderedItem.getBMBranchName())){
                            // Key example: branch "North" with luggage list value "5" gives
                            // "North,5"; a second "North" item with value "5" joins that group,
                            // while one with "6" starts a new group.
                            if(!fragment.groupedOrderedData.containsKey(orderedItem.getBMBranchName()+","+orderedItem.getLuggageList())){
                                List<LuggageListResponse.LuggageItem> orderedItemList = new ArrayList<>();
                                orderedItemList.add(orderedItem);
                                fragment.groupedOrderedData.put(orderedItem.getBMBranchName()+","+orderedItem.getLuggageList(),orderedItemList);
                            } else {
                                if (fragment.groupedOrderedData != null && fragment.groupedOrderedData.size() > 0) {
                                    // Re-putting under an existing key leaves its position
                                    // unchanged, since LinkedHashMap keeps first insertion order.
                                    List<LuggageListResponse.LuggageItem> orderedItemList = fragment.groupedOrderedData.get(orderedItem.getBMBranchName() + "," + orderedItem.getLuggageList());
                                    orderedItemList.add(orderedItem);
                                    fragment.groupedOrderedData.put(orderedItem.getBMBranchName() + "," + orderedItem.getLuggageList(), orderedItemList);
                                }
                            }
                        }

                    }
                    // The adapter is only set when at least one item had a branch name; otherwise
                    // the no-luggage text shows, as for an empty list.
                    if(fragment.groupedOrderedData!=null && fragment.groupedOrderedData.size()>0) {
                        LuggageListAdapter mAdapter = new LuggageListAdapter(fragment.requireContext(), fragment.groupedOrderedData);
                        fragment.luggageList.setAdapter(mAdapter);
                    } else {
                        fragment.luggageList.setVisibility(View.GONE);
                        fragment.noLuggageView.setVisibility(View.VISIBLE);
                    }

                }else{
                    fragment.luggageList.setVisibility(View.GONE);
                    fragment.noLuggageView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailure(Call<LuggageListResponse> call, Throwable t) {
            // A network failure only closes the dialog; the list keeps whatever it showed before,
            // with no message.
            LuggageFragment.dismissLoadingDialog(fragment);
        }


    }
