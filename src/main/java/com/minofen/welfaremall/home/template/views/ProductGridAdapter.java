/*
 * Shows the products of the selected tab group of a product model as a vlayout grid, after loading
 * their live prices. Construction and every tab selection through productTabSelectListener run
 * getSKU, which requests prices for the group in batches of 100 through the injected HomeApi and
 * merges them into productsList. skuToProduct then copies those prices onto the group's products,
 * drops products with no price, sets isDataCompleted and refreshes. getItemCount stays 0 until
 * that flag is set and is then capped by the model's productNum.
 */
package com.minofen.welfaremall.home.template.views;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrano.icare.base.http.MinofenFunc1Subscriber;
import com.norrano.icare.base.http.MinofenObjFunc1;
import com.norrano.icare.signal.http.ApiException;
import com.norrano.icare.signal.utils.DensityUtils;
import com.norrano.icare.signal.utils.ResourceUtils;
import com.minofen.welfaremall.BaseApp;
import com.minofen.welfaremall.R;
import com.minofen.welfaremall.api.injector.DaggerApiComponent;
import com.minofen.welfaremall.api.request.MallSkus;
import com.minofen.welfaremall.api.request.SKUReq;
import com.minofen.welfaremall.api.service.home.HomeApi;
import com.minofen.welfaremall.home.bean.ProductModel;
import com.minofen.welfaremall.home.decoration.spec.ProductsDecorationSpec;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductGridAdapter extends DelegateAdapter.Adapter<ProductGridViewHolder> {
    /**
     * Injected in the constructor before the first getSKU call, which needs it for its requests.
     */
    @Inject
    HomeApi mHomeApi;

    /**
     * Set true only by skuToProduct; the early exits in getSKU leave it unchanged, so the grid
     * shows nothing until a price response is merged.
     */
    boolean isDataCompleted = false;
    /**
     * Every response is appended and nothing is replaced, so skuToProduct also matches entries
     * from earlier requests.
     */
    List<ProductModel.TabGroup.Products> productsList = new ArrayList<>();
    private ProductsDecorationSpec mDecorationSpec;
    private ProductModel mProductModel;
    private int mGroupPosition;
    private int mSpan;
    /**
     * Called with a new group index when a tab is chosen; it switches the group and refetches
     * prices.
     */
    public ProductTabSelectListener productTabSelectListener;
    private OnContentWrapSelectListener mOnContentWrapSelectListener;

    public ProductGridAdapter(ProductsDecorationSpec decorationSpec, int groupPosition, int spanCount) {
        this.mDecorationSpec = decorationSpec;
        this.mProductModel = decorationSpec.getProductModel();
        this.mGroupPosition = groupPosition;
        this.mSpan = spanCount;

        productTabSelectListener = selectedGroupPosition -> {
            mGroupPosition = selectedGroupPosition;
            getSKU();
        };
        isDataCompleted = false;
        DaggerApiComponent.builder().applicationComponent(BaseApp.getInstance().getApplicationComponent()).build()
                .inject(this);
        getSKU();
    }

    /**
     * Returns null when the spec, its product model or the tab group is absent, otherwise the
     * per-group product lists of the model captured at construction.
     */
    private List<List<ProductModel.TabGroup.Products>> getGroupProducts() {
        if (mDecorationSpec == null) {
            return null;
        }
        if (mDecorationSpec.getProductModel() == null) {
            return null;
        }
        if (mProductModel.getTabGroup() == null) {
            return null;
        }
        return mProductModel.getTabGroup().getProducts();
    }

    /**
     * Null for a missing list, an index past the end or an empty group, so a caller only ever gets
     * a non-empty list.
     */
    private List<ProductModel.TabGroup.Products> getProductsOf(int groupPosition) {
        List<List<ProductModel.TabGroup.Products>> groupProducts = getGroupProducts();
        if (groupProducts == null) {
            return null;
        }
        if (groupProducts.size() <= groupPosition) {
            return null;
        }
        List<ProductModel.TabGroup.Products> products = groupProducts.get(groupPosition);
        if (products.isEmpty()) {
            return null;
        }
        return products;
    }

    // 按每批100个分批请求商品实价
    protected void getSKU() {
        // Each early exit below refreshes the grid without sending a request.
        if (mDecorationSpec == null || mDecorationSpec.getProductModel() == null) {
            setGroupPosition(mGroupPosition);
            notifyDataSetChanged();
            return;
        }
        if (mProductModel.getTabGroup() == null || mProductModel.getTabGroup().getProducts() == null
                || mProductModel.getTabGroup().getProducts().isEmpty()) {
            setGroupPosition(mGroupPosition);
            notifyDataSetChanged();
            return;
        }

        // mGroupPosition must index an existing group list here; a null or empty group skips the
        // request.
        if (mProductModel.getTabGroup().getProducts().get(mGroupPosition) == null
                || mProductModel.getTabGroup().getProducts().get(mGroupPosition).isEmpty()) {
            setGroupPosition(mGroupPosition);
            notifyDataSetChanged();
            return;
        }

        List<ProductModel.TabGroup.Products> billList = mProductModel.getTabGroup()
                .getProducts().get(mGroupPosition);
        List<MallSkus> mallSkus = new ArrayList<>();
        // One request entry per product, carrying its id and mall type.
        for (int i = 0; i < billList.size(); i++) {
            MallSkus skuItem = new MallSkus();
            skuItem.setSkuId(billList.get(i).getId());
            skuItem.setMallType(billList.get(i).getMallType());
            mallSkus.add(skuItem);
        }
        final int maxSize = 100;
        int totalSize = mallSkus.size();
        // Ceiling division: 250 SKUs give (250 + 99) / 100 = 3 batches covering 0-100, 100-200 and
        // 200-250.
        int batchCount = (totalSize + maxSize - 1) / maxSize;
        List<Observable<List<ProductModel.TabGroup.Products>>> batchObservables = new ArrayList<>();
        for (int i = 0; i < batchCount; i++) {
            int start = i * maxSize;
            int end = Math.min((i + 1) * maxSize, totalSize);
            // Copied out of the subList view so each request keeps its own list, independent of
            // mallSkus.
            List<MallSkus> subList = new ArrayList<>(mallSkus.subList(start, end));
            SKUReq single = new SKUReq();
            single.setMallSkus(subList);
            batchObservables.add(getSKUService(single));
        }

        // Zero batches means there were no SKUs to price.
        if (batchObservables.isEmpty()) {
            setGroupPosition(mGroupPosition);
            notifyDataSetChanged();
            return;
        }

        // The group index at request time, compared in onNext.
        final int groupPosition = mGroupPosition;
        // A failing batch becomes an empty list, so it loses only its own prices. toList waits for
        // every batch and emits one list whose order follows completion, which does no harm
        // because prices are matched by id.
        Observable.from(batchObservables)
                .flatMap(observable -> observable.onErrorReturn(error -> Collections.emptyList()))
                .toList()
                .map(resultsList -> {
                    List<ProductModel.TabGroup.Products> allResults = new ArrayList<>();
                    for (List<ProductModel.TabGroup.Products> item : resultsList) {
                        allResults.addAll(item);
                    }
                    return allResults;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MinofenFunc1Subscriber<List<ProductModel.TabGroup.Products>>() {
                    // Errors are not shown to the user.
                    @Override
                    protected void toastErrMsg(ApiException exception) {}

                    @Override
                    public void onNext(List<ProductModel.TabGroup.Products> responseBeans) {
                        // Prices of a group that is no longer shown are dropped, so they never
                        // strip the shown group.
                        if (responseBeans != null && groupPosition == mGroupPosition) {
                            productsList.addAll(responseBeans);
                            skuToProduct();
                        }
                    }
                });
    }

    /**
     * Runs the request on the io scheduler, then round-trips the unwrapped data through JSON to
     * read its "resultList" array as products. Null data, a null parse result or a missing or
     * non-array "resultList" all yield an empty list rather than an error.
     */
    private Observable<List<ProductModel.TabGroup.Products>> getSKUService(SKUReq skuReq) {
        return mHomeApi.getSKU(skuReq)
                .map(new MinofenObjFunc1<>())
                .subscribeOn(Schedulers.io())
                .map(data -> {
                    if (data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(new Gson().toJson(data));
                            Type listType = new TypeToken<List<ProductModel.TabGroup.Products>>() {}.getType();
                            List<ProductModel.TabGroup.Products> products = new Gson()
                                    .fromJson(jsonObject.getJSONArray("resultList").toString(), listType);
                            if (products != null) {
                                return products;
                            }
                        } catch (JSONException e) {
                            return Collections.emptyList();
                        }
                    }
                    return Collections.emptyList();
                });
    }

    /**
     * Called on the main thread after a response for the shown group.
     */
    private void skuToProduct() {
        // Even without data the load is marked complete so the grid can render.
        if (productsList == null || mDecorationSpec.getProductModel() == null) {
            isDataCompleted = true;
            setGroupPosition(mGroupPosition);
            notifyDataSetChanged();
            return;
        }
        ProductModel productModel = mDecorationSpec.getProductModel();
        if (productModel.getTabGroup().getProducts().get(mGroupPosition) == null
                || productModel.getTabGroup().getProducts().get(mGroupPosition).isEmpty()) {
            isDataCompleted = true;
            setGroupPosition(mGroupPosition);
            notifyDataSetChanged();
            return;
        }

        // Walks the group from the end so removing index i never shifts an index still to visit.
        // For products A, B, C with prices for A and C: C gets its prices, B is removed, A gets
        // its prices, leaving A, C.
        for (int i = productModel.getTabGroup()
                .getProducts().get(mGroupPosition).size() - 1; i >= 0; i--) {
            boolean isInexistence = true;
            // Matched by id with equals, so each group product needs a non-null id. With duplicate
            // ids in productsList the last match's prices stay, since the loop does not stop at
            // the first.
            for (ProductModel.TabGroup.Products products : productsList) {
                if (productModel.getTabGroup().getProducts().get(mGroupPosition).get(i)
                        .getId().equals(products.getId())) {
                    isInexistence = false; //存在
                    productModel.getTabGroup().getProducts().get(mGroupPosition).get(i).setSalePrice(products.getSalePrice());
                    productModel.getTabGroup().getProducts().get(mGroupPosition).get(i).setOriginPrice(products.getOriginPrice());
                    productModel.getTabGroup().getProducts().get(mGroupPosition).set(i, productModel.getTabGroup().getProducts().get(mGroupPosition).get(i));
                }
            }
            if (isInexistence) {
                productModel.getTabGroup().getProducts().get(mGroupPosition).remove(i);
            }
        }
        isDataCompleted = true;
        setGroupPosition(mGroupPosition);
        notifyDataSetChanged();
    }

    /**
     * Grid of mSpan columns, using the spec's space for both gaps and 10dp padding on every side;
     * turning autoExpand off keeps a short last row from stretching its items. Color.parseColor
     * throws on a colour string it cannot parse.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        final GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(mSpan);
        gridLayoutHelper.setVGap(mDecorationSpec.getSpace());
        gridLayoutHelper.setHGap(mDecorationSpec.getSpace());
        gridLayoutHelper.setPaddingLeft(ResourceUtils.getDimens(R.dimen.signal_10dp));
        gridLayoutHelper.setPaddingRight(ResourceUtils.getDimens(R.dimen.signal_10dp));
        gridLayoutHelper.setPaddingTop(ResourceUtils.getDimens(R.dimen.signal_10dp));
        gridLayoutHelper.setPaddingBottom(ResourceUtils.getDimens(R.dimen.signal_10dp));
        gridLayoutHelper.setAutoExpand(false);
        if (!TextUtils.isEmpty(mDecorationSpec.backgroundColor)) {
            gridLayoutHelper.setBgColor(Color.parseColor(mDecorationSpec.backgroundColor));
        }
        return gridLayoutHelper;
    }

    @Override
    public ProductGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductGridViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.product_sigle_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductGridViewHolder holder, final int position) {
        // The holder gets the group and item position, then reads its product from the whole
        // model.
        holder.setPosition(mGroupPosition, position);
        holder.onBindViewHolder(mProductModel);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Cell width subtracts the spec's side padding and twice its space from the screen width,
        // then splits by mSpan: 1080 - 20 - 20 - 2 × 10 = 1020, over 2 columns gives 510, and the
        // square image box gets 490.
        layoutParams.width = (DensityUtils.getScreenWidth() - mDecorationSpec.getPaddingLeft()
                - mDecorationSpec.getPaddingRight() - mDecorationSpec.getSpace() * 2) / mSpan;
        holder.itemView.setLayoutParams(layoutParams);

        // The cast requires the image layout's parent to be a LinearLayout.
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) holder.product_img_layout.getLayoutParams();
        imgParams.width = layoutParams.width - 20;
        imgParams.height = layoutParams.width - 20;
        holder.product_img_layout.setLayoutParams(imgParams);
        // The item position is fixed at bind time, while mGroupPosition is read at click time.
        holder.itemView.setOnClickListener(v -> {
            if (mOnContentWrapSelectListener != null) {
                mOnContentWrapSelectListener.onProductSelect(mProductModel.getTabGroup()
                        .getProducts().get(mGroupPosition).get(position));
            }
        });
    }

    public void setOnContentWrapSelectListener(OnContentWrapSelectListener onContentWrapSelectListener) {
        this.mOnContentWrapSelectListener = onContentWrapSelectListener;
    }

    @Override
    public int getItemCount() {
        // Zero while prices are loading or when the group index is past the last group.
        if (!isDataCompleted || mProductModel.getTabGroup() == null || mProductModel.getTabGroup().getProducts() == null
                || mGroupPosition >= mProductModel.getTabGroup().getProducts().size()) {
            return 0;
        } else {
            // productNum is either one value or a bracketed list such as "[4.0, 6.0]". A group past
            // the last entry takes the last one, so one value caps every group. The entry is
            // parsed as a float, truncated, and caps the count. For example, group 1 with 8
            // products gives min(6, 8) = 6.
            String productNum = mProductModel.getProductNum().toString();
            String[] productNums;
            if (productNum.contains("[")) {
                productNums = productNum.replace("[", "").replace("]", "").split(",");
            } else {
                productNums = new String[] {productNum};
            }
            return Math.min((int) Float.parseFloat(productNums[Math.min(mGroupPosition, productNums.length - 1)]),
                    mProductModel.getTabGroup().getProducts().get(mGroupPosition).size());
        }
    }

    /**
     * Stores the index first, so it changes even when the checks below return early, then notifies
     * each position up to the group's size. get(groupPosition) requires an index within the group
     * lists.
     */
    public void setGroupPosition(int groupPosition) {
        this.mGroupPosition = groupPosition;
        if (mDecorationSpec == null) {
            return;
        }
        if (mProductModel == null) {
            return;
        }
        if (mProductModel.getTabGroup() == null || mProductModel.getTabGroup().getProducts() == null) {
            return;
        }
        if (mProductModel.getTabGroup().getProducts().get(groupPosition) == null) {
            return;
        }
        for (int i = 0; i < mProductModel.getTabGroup().getProducts().get(groupPosition).size(); i++) {
            notifyItemChanged(i);
        }
    }

    /**
     * Every position has the same view type, and onCreateViewHolder ignores it.
     */
    @Override
    public int getItemViewType(int position) {
        return 14;
    }
}
