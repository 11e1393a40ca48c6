/*
 * Pages a list of categories three per page and keeps one selected category across all pages.
 * instantiateItem fills a three-slot page, hides unused slots and highlights the remembered
 * selection. A click on a slot recolours the attached pages through onSelectItem, stores the page
 * and slot as the new selection, and posts a CategorySelectedEvent carrying that slot's Category
 * on the shared bus.
 */
package com.nortevio.jd.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.home.ottoEvent.CategorySelectedEvent;
import com.nortevio.quotation.Category;
import com.nortevio.tools.BusProvider;

import java.util.List;

public class CategoryPagerAdapter extends PagerAdapter {

    private List<Category> data;
    /**
     * selectGroup is the page index and selectItemIndex the slot within it, 0 to 2; both start at
     * the first category and live in the adapter, so a recreated page highlights the selection
     * again.
     */
    private int selectGroup = 0;
    private int selectItemIndex = 0;
    public CategoryPagerAdapter(Context ctx){
        context = ctx;
    }

    /**
     * setContent does not notify observers, and instantiateItem expects data to be non-null.
     */
    public void setContent(List<Category> data) {
        this.data = data;
    }

    public List<Category> getContent(){
        return data;
    }

    @Override
    public int getCount() {
        // Ceiling of size / 3: 7 categories give 2 with remainder 1, so 3 pages; 6 give exactly 2;
        // a null list gives 0.
        return data == null ? 0 : (data.size() % 3 == 0 ? data.size() / 3 : data.size() / 3 + 1);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private Context context;
    /**
     * Expects each slot to be a LinearLayout with a TextView at child 0 and an indicator at child
     * 1, and each container child to be a page of such slots. Only pages already attached to the
     * container are reset; the selected slot is styled directly.
     */
    private void onSelectItem(LinearLayout selectItem, ViewGroup container){
        ((TextView) selectItem.getChildAt(0)).setTextColor(context.getResources().getColor(R.color.category_title_select));
        selectItem.getChildAt(1).setVisibility(View.VISIBLE);
        for (int i = 0; i < container.getChildCount(); i++) {
            LinearLayout linear = (LinearLayout) container.getChildAt(i);
            for (int j = 0; j < linear.getChildCount(); j++) {
                LinearLayout child = ((LinearLayout) linear.getChildAt(j));
                if(child != selectItem){
                    ((TextView) child.getChildAt(0)).setTextColor(context.getResources().getColor(R.color.category_title_unselect));
                    child.getChildAt(1).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.viewpager_item, null);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // i walks this page's category indices, position*3 to position*3+2, while index walks the
        // slot; on page 2 with 7 categories, slot 0 gets category 6 and slots 1 and 2 are hidden.
        for (int i = position * 3, index = 0; i < position * 3 + 3; i++) {
            if (i < data.size()) {
                ((TextView) ((LinearLayout) linearLayout.getChildAt(index)).getChildAt(0)).setText(data.get(i).marketName);//fenlei
                linearLayout.getChildAt(index).setTag(data.get(i));
                if(position == selectGroup && index == selectItemIndex){
                    // The new page is not added to the container yet, so onSelectItem resets the
                    // other attached pages but none of this page's own slots.
                    onSelectItem((LinearLayout) linearLayout.getChildAt(index), container);
                }
                linearLayout.getChildAt(index).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onSelectItem((LinearLayout) v, container);
                        selectGroup = position;
                        // The slot index is found by searching this page's children for the
                        // clicked view.
                        for (int t = 0; t < linearLayout.getChildCount(); t++){
                            if(linearLayout.getChildAt(t) == v){
                                selectItemIndex = t;
                                break;
                            }
                        }

                        BusProvider.getInstance().post(new CategorySelectedEvent((Category) v.getTag()));
                    }
                });
                linearLayout.getChildAt(index).setVisibility(View.VISIBLE);
            } else {
                linearLayout.getChildAt(index).setVisibility(View.INVISIBLE);
            }
            ++index;
        }
        // The page view itself is returned as the key, which is why isViewFromObject compares by
        // identity and destroyItem removes the object as a view.
        container.addView(linearLayout);
        return linearLayout;
    }
}
