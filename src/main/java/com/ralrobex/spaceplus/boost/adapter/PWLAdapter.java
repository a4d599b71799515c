package com.ralrobex.spaceplus.boost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.process.ProcessManager;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.image.ImageLoader;
import com.hawk.clean.spaceplus.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * The whitelist screen's list in two sticky sections: the whitelisted apps (header 0), then the
 * other running apps (header 1). Each row's button moves the app into the other section.
 */
public class PWLAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private static final long SECTION_WHITE = 0;
    private static final long SECTION_OTHER = 1;

    private final Context context;
    private final PWLProcessListener listener;
    private final List<ProcessModel> whiteProcesses = new ArrayList<ProcessModel>();
    private final List<ProcessModel> otherProcesses = new ArrayList<ProcessModel>();

    public PWLAdapter(Context context, PWLProcessListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setWhiteProcessList(List<ProcessModel> list) {
        whiteProcesses.clear();
        if (list != null) {
            whiteProcesses.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setProcessList(List<ProcessModel> list) {
        otherProcesses.clear();
        if (list != null) {
            otherProcesses.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return whiteProcesses.size() + otherProcesses.size();
    }

    @Override
    public ProcessModel getItem(int position) {
        return position < whiteProcesses.size() ? whiteProcesses.get(position)
                : otherProcesses.get(position - whiteProcesses.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppRowHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bt, parent, false);
            holder = new AppRowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppRowHolder) convertView.getTag();
        }
        final ProcessModel model = getItem(position);
        final boolean white = position < whiteProcesses.size();
        ImageLoader.getInstance().load(holder.icon, model.getPackageName(), true, android.R.drawable.sym_def_app_icon);
        holder.title.setText(model.getAppName());
        if (white) {
            holder.subtitle.setText(R.string.boost_white_kept);
            holder.button.setText(R.string.boost_remove_white);
        } else {
            holder.subtitle.setText(model.getMemorySize() > 0
                    ? SizeFormatter.formatSize(model.getMemorySize()) : context.getString(R.string.boost_running));
            holder.button.setText(R.string.boost_add_white);
        }
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (white) {
                    ProcessManager.getInstance().remove(model.getPackageName(), model.getAppName());
                    model.whiteListed = false;
                    model.setCategory(ProcessManager.POLICY_DEFAULT);
                    whiteProcesses.remove(model);
                    otherProcesses.add(0, model);
                } else {
                    ProcessManager.getInstance().add(model.getPackageName(), model.getAppName());
                    model.whiteListed = true;
                    model.setCategory(ProcessManager.POLICY_WHITELIST);
                    otherProcesses.remove(model);
                    whiteProcesses.add(model);
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onProcessRemoved(model);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.boost_pwl_header, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.boost_header_text);
        if (getHeaderId(position) == SECTION_WHITE) {
            text.setText(context.getString(R.string.boost_white_section, whiteProcesses.size()));
        } else {
            text.setText(context.getString(R.string.boost_other_section, otherProcesses.size()));
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return position < whiteProcesses.size() ? SECTION_WHITE : SECTION_OTHER;
    }
}
