package app.media;

import com.github.tvbox.osc.bean.AddressItem;

/** A loaded channel source handed to ChannelRepository.update; the same content as SourceInfo. */
public class ChannelSource extends SourceInfo {
    public ChannelSource(AddressItem item, String address, String text) {
        super(item, address, text);
    }
}
