/*
 * RecyclerView adapter for the boost process list, with an optional header row at adapter position
 * 0 while hasHeader is set. Rows are bound from the ProcessModel list given to setProcesses. Each
 * bind creates a CheckChangeListener and, when a detail listener exists, a DetailClickListener,
 * and these call back into the adapter's checkListener and detailListener fields. Helper methods
 * sum the memory of checked or of all processes, and removeProcess deletes one row with the header
 * offset applied.
 */
package com.ralrobex.spaceplus.boost.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.SystemUtils;
import com.ralrobex.spaceplus.boost.BoostActivity;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.onekey.BoostFilterUtil;
import com.ralrobex.spaceplus.boost.onekey.OneKeyBoost;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.ralsadex.mig.commonframework.config.BuildInfo;
import com.hawk.clean.spaceplus.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProcessListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = ProcessListAdapter.class.getSimpleName();
    private Context context;
    private List<ProcessModel> processes;
    /**
     * Package-private so CheckChangeListener can reach it. It may stay null, in which case toggles
     * only update the model and ProcessManager.
     */
    OnProcessCheckedListener checkListener;
    OnDetailClickListener detailListener;

    /**
     * When true, every adapter position is one past the list index. Changing it does not notify
     * anything here, so callers must refresh themselves, as HeaderClickListener does.
     */
    public boolean hasHeader;

    /**
     * Set by ProcessDetailDialog when its primary action (add to whitelist) was taken.
     */
    public boolean processHandled;

    public void setDetailClickListener(OnDetailClickListener detailListener) {
        this.detailListener = detailListener;
    }

    public ProcessListAdapter(Context context) {
        this.context = context;
    }

    public void setProcessCheckedListener(OnProcessCheckedListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setProcesses(List<ProcessModel> processes) {
        // The main-thread check throws only in debug builds; release builds accept the list from
        // any thread. The list is kept by reference, so later changes made by the caller show up
        // in binding and in the sums.
        if ((Looper.myLooper() != Looper.getMainLooper()) && BuildInfo.isDebug()) {
            throw new RuntimeException("please run on the main thread");
        } else {
            this.processes = processes;
        }
    }

    public List<ProcessModel> getProcesses() {
        return processes;
    }

    public List<ProcessModel> getSelectedProcesses() {
        // Returns null, not an empty list, when there are no processes or none is checked, so
        // callers must test for null.
        List<ProcessModel> ret = null;
        if (processes == null || processes.size() == 0) {
            return ret;
        }
        for (ProcessModel process : processes) {
            if (process.isChecked()) {
                if (ret == null) {
                    ret = new ArrayList<>();
                }
                ret.add(process);
            }
        }
        return ret;
    }

    public long getSelectedMemory() {
        long size = 0;
        if (processes == null || processes.size() == 0) {
            return size;
        }
        for (ProcessModel process : processes) {
            if (process.isChecked()) {
                size += process.getMemorySize();
            }
        }
        return size;
    }

    /**
     * With checkSelected false, the packages argument is ignored and the result equals
     * getSelectedMemory. With it true, only checked processes whose package appears in packages
     * count, once per matching entry: packages ["a","a"] and a checked process "a" of 10 units
     * gives 20. A null or empty packages list breaks out at the first process and gives 0.
     */
    public long getMemoryOf(List<String> packages, boolean checkSelected) {
        long size = 0;
        if (processes == null || processes.size() == 0) {
            return size;
        }

        for (ProcessModel process : processes) {
            if (checkSelected) {
                if (packages != null && packages.size() != 0) {
                    for (String pkg : packages) {
                        if (pkg.equals(process.getPackageName()) && process.isChecked()) {
                            size += process.getMemorySize();
                        }
                    }
                } else {
                    break;
                }
            } else {
                if (process.isChecked()) {
                    size += process.getMemorySize();
                }
            }
        }
        return size;
    }

    public long getTotalMemory() {
        long size = 0;
        if (processes == null || processes.size() == 0) {
            return size;
        }
        for (ProcessModel process : processes) {
            size += process.getMemorySize();
        }
        return size;
    }


    @Override
    public int getItemCount() {
        if(processes == null){
            // The header still takes a slot when there is no list, so null processes with the
            // header reports 1 item; five processes plus the header make 6.
            return hasHeader?1:0;
        }
        return hasHeader ? processes.size() + 1 : processes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and type 2 is a process row; onCreateViewHolder relies on this
        // split.
        if (position == 0 && hasHeader) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 1) {
            View root = inflater.inflate(R.layout.dk, parent, false);
            return new HeaderViewHolder(root);
        } else {
            View root = inflater.inflate(R.layout.bv, parent, false);
            return new ProcessViewHolder(root);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder);
        } else {
            // Converts the adapter position to a list index: with the header, adapter position 3
            // binds processes.get(2).
            if (hasHeader) {
                position--;
            }

            ProcessViewHolder ph = (ProcessViewHolder) holder;
            // A recycled holder can carry a pending detail flag from its previous row, so the flag
            // is reset here.
            ph.detailPending = false;
            ph.position = position;
            ProcessModel mode = processes.get(position);
            loadIcon(ph, ph.packageName = mode.getPackageName(), android.R.drawable.sym_def_app_icon);

            // The old listener is detached before setChecked. Otherwise, restoring a recycled
            // row's check state would fire a CheckChangeListener bound to the previous model and
            // report a toggle the user never made.
            ph.checkBox.setOnCheckedChangeListener(null);
            ph.checkBox.setChecked(mode.isChecked());
            ph.name.setText(mode.getAppName());

            int nameColor = solid.ren.skinlibrary.g.d.a(mode.isChecked() ? R.color.sk_bst_lst_name : R.color.sk_bst_lst_name_uncheck);
            int adviseColor = solid.ren.skinlibrary.g.d.a(mode.isChecked() ? R.color.sk_bst_lst_advise : R.color.sk_bst_lst_advise_uncheck);

            ph.name.setTextColor(nameColor);
            ph.status.setTextColor(adviseColor);
            ph.size.setTextColor(adviseColor);

            // This rule only sets the starting visibility. The abnormal branches below force the
            // status visible, and bindStatus only sets the text.
            if (mode.isIgnored() || !BoostFilterUtil.shouldShowStatus(mode.getCategory())) {
                ph.status.setVisibility(View.GONE);
            } else {
                ph.status.setVisibility(View.VISIBLE);
            }

            // Abnormal takes priority over a nonzero abnormal flag; only a model with neither gets
            // the status text chosen by bindStatus.
            if (mode.isAbnormal()) {
                ph.status.setVisibility(View.VISIBLE);
                ph.status.setText(R.string.dc);
            } else if (mode.getAbnormalFlag() != 0) {
                ph.status.setVisibility(View.VISIBLE);
                ph.status.setText(R.string.d5);
            } else {
                bindStatus(ph.status, mode);
            }

            ph.size.setText(SizeFormatter.formatSize(mode.getMemorySize()));
            ph.checkBox.setOnCheckedChangeListener( new CheckChangeListener(this, ph, mode));
            // The divider is hidden only under the last row. The check uses the list index, so the
            // header does not shift it.
            if (position == processes.size() - 1) {
                ph.divider.setVisibility(View.INVISIBLE);
            } else {
                ph.divider.setVisibility(View.VISIBLE);
            }

            // Without a detail listener, no row click listener is set during this bind.
            if (detailListener != null) {
                ph.setItemClickListener(new DetailClickListener(this, ph, mode));
            }
        }
    }

    private void bindHeader(HeaderViewHolder holder) {
        String msg = OneKeyBoost.getSpeedWording();
        // If the highlight helper returns null, the plain wording is shown instead.
        SpannableString result = SystemUtils.applyStarHighlight(msg, R.color.sk_super_acc_3_times);
        if (result != null) {
            holder.text.setText(result);
        } else {
            holder.text.setText(msg);
        }
        holder.button.setOnClickListener(new HeaderClickListener(this));
    }

    public BoostActivity getActivity() {
        // Goes through BoostActivity's static weak reference, not the adapter's context. Returns
        // null when nothing is current, when the reference has been cleared, or when the current
        // activity is not a BoostActivity.
        WeakReference<BaseActivity> activityWR = BoostActivity.getCurrent();
        if (activityWR != null && activityWR.get() != null) {
            Activity activity = activityWR.get();
            if (activity != null && activity instanceof BoostActivity) {
                return (BoostActivity) activity;
            } else {
                return null;
            }
        }
        return null;
    }

    private void bindStatus(TextView tv, ProcessModel mode) {
        if (tv == null || mode == null) {
            return;
        } else {
            // R.string.cy is the fallback when no case matches. Status codes are checked in the
            // order 1, 2, 4, 3; for any other status, hasService wins over type 1.
            int stringRes = R.string.cy;
            int status = mode.getStatus();
            if (1 == status) {
                stringRes = R.string.d1;
            } else if (2 == status) {
                stringRes = R.string.d0;
            } else if (4 == status) {
                stringRes = R.string.d4;
            } else if (3 == status) {
                stringRes = R.string.cz;
            } else {
                if (mode.hasService()) {
                    stringRes = R.string.d3;
                } else if (1 == mode.getType()) {
                    stringRes = R.string.d2;
                }
            }

            if (-1 != stringRes) {
                tv.setText(stringRes);
            }
        }
    }

    private void loadIcon(ProcessViewHolder holder, String packageName, int defaultIcon) {
        ImageLoader.getInstance().load(holder.icon, packageName, true, defaultIcon);
    }

    public void removeProcess(ProcessModel processModel) {
        if (processes != null) {
            // indexOf relies on ProcessModel.equals, and a model not in the list is ignored. The
            // removal notice is shifted by one while the header is shown, so list index 0 is
            // reported as adapter position 1.
            int position = processes.indexOf(processModel);
            if (position >= 0) {
                processes.remove(position);
                if (hasHeader) {
                    notifyItemRemoved(position + 1);
                } else {
                    notifyItemRemoved(position);
                }
            }
        }
    }

}
