/*
 * One junk-folder row, inflated into this LinearLayout: an icon, a name with an optional item
 * count, a size text and a checkbox. initChildView binds a JunkChild and a JunkItemCallback, and
 * wires the checkbox to toggle and report the child. It also wires the row to open a
 * JunkDetailDialog, whose actions add or remove the white-list entry, open the folder in
 * JunkAppCacheFileActivity, or post a delayed clean or ignore task.
 */
package com.ralrobex.spaceplus.junk.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.spaceplus.base.db.whitelist.WhiteListBean;
import com.ralrobex.spaceplus.base.db.whitelist.dao.WhiteListDao;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReportManager2;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.JunkActivity;
import com.ralrobex.spaceplus.junk.JunkAppCacheFileActivity;
import com.ralrobex.spaceplus.junk.adapter.JunkItemCallback;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChild;
import com.ralrobex.spaceplus.junk.engine.bean.JunkItem;
import com.ralrobex.spaceplus.util.ActivityUtils;
import com.ralrobex.spaceplus.util.DialogUtils;
import com.ralrobex.spaceplus.util.ResourceUtil;
import com.ralrobex.spaceplus.util.StringFormatUtil;
import com.ralrobex.spaceplus.util.ViewUtils;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.util.Map;

import solid.ren.skinlibrary.g.d;

public class ExpandChildListView extends LinearLayout {
    private ImageView mImageView;
    private TextView mJunkName, mSize;
    private CheckBox mCheckBox;
    private RelativeLayout mRelativeLayout;
    Context mContext;

    public ExpandChildListView(Context context) {
        this(context, null);
    }

    public ExpandChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this view as root attaches the row layout to it, so the ids below are
        // looked up inside this row.
        View view = LayoutInflater.from(context).inflate(R.layout.bz, this);
        mImageView = (ImageView) view.findViewById(R.id.k5);
        mJunkName = (TextView) view.findViewById(R.id.k6);
        mSize = (TextView) view.findViewById(R.id.k7);
        mCheckBox = (CheckBox) view.findViewById(R.id.k8);
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.k4);
    }

    /**
     * Called by ExpandChildListLayout with the theme map; both keys must hold non-null Integer
     * values or the cast throws.
     */
    public void updateTheme(Map<String, Object> map){
        mJunkName.setTextColor((int) map.get("item_text_color_87"));
        mSize.setTextColor((int) map.get("item_text_color_54"));
    }

    /**
     * 初始化子项的视图
     *
     * @param childType
     */
    public void initChildView(final JunkChild childType, final JunkItemCallback callback) {
        // Stored for CleanTask and FinishTask, which read them only when they run, 300 ms after
        // being posted; binding another child in that time changes what they report.
        mChild = childType;
        mCallback = callback;
        StringBuffer sb = new StringBuffer(childType.name);
        if(null != childType.junkItem){
            JunkItem junkItem = childType.junkItem;
            // 65535 is excluded from the count suffix
            if(junkItem.getCount() > 0 && junkItem.getCount() != 65535){
                sb.append(StringFormatUtil.format(ResourceUtil.getString(2131231058),new Object[]{"" + childType.junkItem.getCount()}));
            }
        }
        mJunkName.setText(sb.toString());
        mSize.setText(childType.sizeText);
        mCheckBox.setChecked(childType.isChildChecked);

        // Unchecked rows use the sk_item_text_color_30 resource for both texts, while checked rows
        // use the 87 and 54 resources for name and size.
        int textColor87 = childType.isChildChecked ? d.a(R.color.sk_item_text_color_87) : d.a(R.color.sk_item_text_color_30);
        int textColor54 = childType.isChildChecked ? d.a(R.color.sk_item_text_color_54) : d.a(R.color.sk_item_text_color_30);
        mJunkName.setTextColor(textColor87);
        mSize.setTextColor(textColor54);
        // The callback receives the child after its flag is toggled; this listener leaves the text
        // colours set above unchanged.
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childType.toggleChildChecked();
                callback.onChildSelected(childType);
            }
        });

        mRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JunkDetailDialog mDialog = new JunkDetailDialog(mContext);
                mDialog.setmSubChildType(childType);
                mDialog.setmDialogAction(new JunkDetailDialog.IJunkDetailDialogAction() {
                    @Override
                    public boolean joinWhiteList() {
                        WhiteListBean whiteListBean = new WhiteListBean();
                        whiteListBean.setName(childType.name);
                        // The white-list key is keyPrefix, a colon and the path; removeWhiteList
                        // builds the same form, so the two must change together.
                        whiteListBean.setKey(childType.keyPrefix + ":" + childType.path);
                        whiteListBean.type = childType.category.id();

                        boolean result = WhiteListDao.getInstance().add(whiteListBean);
                        // inWhiteList changes only when the DAO reports success, and that result
                        // is handed back to the dialog.
                        if (result) {
                            childType.inWhiteList = true;
                        }
                        return result;
                    }

                    @Override
                    public boolean removeWhiteList() {
                        boolean result = WhiteListDao.getInstance().remove(childType.keyPrefix + ":" + childType.path);
                        if (result) {
                            childType.inWhiteList = false;
                        }
                        return result;
                    }

                    @Override
                    public void openPath() {
                        Intent it = new Intent(mContext, JunkAppCacheFileActivity.class);
                        it.putExtra("route", childType.path);
                        it.putExtra("appname", childType.name);
                        ActivityUtils.startActivitySafely(mContext, it);
                    }

                    @Override
                    public void clean() {
                        CleanTask cleanTask = new CleanTask(this);
                        // Clean and finish both run 300 ms later, posted on this row through
                        // ViewUtils.postDelayed.
                        ViewUtils.postDelayed(ExpandChildListView.this, cleanTask, 300L);
                    }

                    @Override
                    public void finish() {
                        FinishTask finishTask = new FinishTask(this);
                        ViewUtils.postDelayed(ExpandChildListView.this, finishTask, 300L);
                    }
                });
                DialogUtils.show(mDialog);

                // Each opening of the dialog reports one PageEvent through DataReportManager2.
                PageEvent event = new PageEvent(JunkActivity.getPageId(), "2013", "", "3", "110");
                DataReportManager2.getInstance().report(event);
            }
        });
    }

    final void showIngoreToast(String name) {
        // Formats string resource R.string.gb with the folder name and shows the result as a short
        // toast on the application context.
        String showText = StringFormatUtil.format(ResourceUtil.getString(R.string.gb), new Object[]{name});
        Toast.makeText(BaseApplication.getContext(), showText, Toast.LENGTH_SHORT).show();

    }

    public CheckBox getmCheckBox() {
        return mCheckBox;
    }

    public ImageView getmImageView() {
        return mImageView;
    }

    public TextView getmJunkName() {
        return mJunkName;
    }

    public TextView getmSize() {
        return mSize;
    }

    public RelativeLayout getmRelativeLayout() {
        return mRelativeLayout;
    }

    /**
     * The folder this row shows and who hears when it is cleaned or ignored.
     */
    JunkChild mChild;
    JunkItemCallback mCallback;

    /**
     * The detail dialog's Clean: the folder is cleaned and its row leaves the list.
     */
    class CleanTask implements Runnable {
        final JunkDetailDialog.IJunkDetailDialogAction action;

        CleanTask(JunkDetailDialog.IJunkDetailDialogAction action) {
            this.action = action;
        }

        @Override
        public void run() {
            // Reports the child with its checked state and size; the last two flags are false and
            // true here, the reverse of FinishTask.
            mCallback.onChildCleaned(mChild.isChildChecked, mChild.size, mChild, false, true);
        }
    }

    /**
     * The detail dialog's Ignore: the folder goes on the white list (if not there yet) and its
     * row leaves the list without being cleaned.
     */
    class FinishTask implements Runnable {
        final JunkDetailDialog.IJunkDetailDialogAction action;

        FinishTask(JunkDetailDialog.IJunkDetailDialogAction action) {
            this.action = action;
        }

        @Override
        public void run() {
            // Adds the child to the white list only if it is not already there, then reports it
            // with flags true and false and shows the ignore toast.
            if (!mChild.inWhiteList) {
                action.joinWhiteList();
            }
            mCallback.onChildCleaned(mChild.isChildChecked, mChild.size, mChild, true, false);
            showIngoreToast(mChild.name);
        }
    }
}
