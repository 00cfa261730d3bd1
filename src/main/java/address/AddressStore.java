package address;

import com.github.tvbox.osc.ui.dialog.LiveUrlDialog;
import java.util.ArrayList;

/**
 * Field reads of the live-address dialog.
 */
public class AddressStore {

    public static ArrayList getAddressList(Object dialog) {
        return ((LiveUrlDialog) dialog).addressList;
    }
}
