package app.live;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;

import java.util.List;

import app.audio.decoder.DecoderUtil;
import app.cast.CastManager;
import app.live2.CastDialog;
import app.livetv.DeviceRecord;
import app.pusher.PushCallbackHolder;
import app.ui.widget.TextViewHolder;

/**
 * List of the DLNA renderers found, by name. Clicking one makes it the cast dialog's device and
 * pushes the current stream to it.
 */
public final class DeviceAdapter extends RecyclerView.Adapter<TextViewHolder> {
    public List<DeviceRecord> items;
    public OnSelectListener2 listener;

    public void setOnSelectListener(OnSelectListener2 listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DecoderUtil.inflateView(parent, R.layout.item_select_text, parent, false);
        TextViewHolder holder = new TextViewHolder(view);
        holder.textView = (TextView) view.findViewById(R.id.tv_name);
        view.setOnClickListener(v -> select(holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        holder.textView.setText(items.get(position).title);
    }

    public void select(int position) {
        if (position < 0 || position >= getItemCount() || !(listener instanceof CastDialog)) {
            return;
        }
        CastDialog dialog = (CastDialog) listener;
        DeviceRecord record = items.get(position);
        dialog.selectedDevice = record.device;
        dialog.pusher = new PushCallbackHolder(record.device);
        CastManager.INSTANCE.setCurrentDevice(record.device);
        dialog.pushToDevice(record.device);
    }
}
