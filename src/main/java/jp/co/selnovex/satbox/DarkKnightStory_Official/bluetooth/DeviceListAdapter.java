/*
 * Draws rows of the device lists from a list of DeviceItem objects, each row built from the
 * device_name layout with an emblem icon and the item's text. getView reads the same list the
 * ArrayAdapter superclass holds, so every entry must be a DeviceItem or the cast fails.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.selnovex.satbox.DarkKnightStory_Official.R;

/*
 * デバイス一覧用アダプター
 */

public final class DeviceListAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
    private int layoutResId;
    private List items;
	
    public DeviceListAdapter(final Context parametContext, final List parametItems) {
		
		super(parametContext, R.layout.device_name, parametItems);
		
		//リストを覚えておく
		items = parametItems;
		
		//レイアウトインフレーターを用意
        this.inflater = (LayoutInflater) parametContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        //レイアウトIDを覚えておく
        this.layoutResId = R.layout.device_name;
		
	}
    
    @Override
    public final View getView(final int parametPosition, final View parametConvertView, final ViewGroup parametParent) {
    	
    	View view = null;
    	
        // Reuses a recycled row when the list offers one; otherwise inflates a new row without a
        // parent.
        if (parametConvertView != null) {
            view = parametConvertView;
        }
        else
        {
        	view = inflater.inflate(layoutResId, null);
        }
        
        final DeviceItem item = (DeviceItem)items.get(parametPosition);
        
        final ImageView image = (ImageView) view.findViewById(R.id.device_name_icon);
        // Icon types 1 to 4 pick the matching emblem, and any other value, such as the 0 given to
        // newly found devices, falls back to emblem0. Example: type 3 shows bluetooth_emblem3,
        // type 7 shows bluetooth_emblem0.
        switch (item.getIconType()) {
        	case 1:
        		image.setBackgroundResource(R.drawable.bluetooth_emblem1);
        		break;
        	case 2:
        		image.setBackgroundResource(R.drawable.bluetooth_emblem2);
        		break;
        	case 3:
        		image.setBackgroundResource(R.drawable.bluetooth_emblem3);
        		break;
        	case 4:
        		image.setBackgroundResource(R.drawable.bluetooth_emblem4);
        		break;
        	default:
        		image.setBackgroundResource(R.drawable.bluetooth_emblem0);
        		break;
        }
        
        ((TextView) view.findViewById(R.id.device_name_text)).setText(item.getName());
    	
        return view;
        
    }

}
