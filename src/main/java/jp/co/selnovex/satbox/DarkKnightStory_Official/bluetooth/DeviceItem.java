/*
 * Holds a device row's display text and icon type for DeviceListAdapter; compareTo returns 0 for
 * every argument, so ordering never tells two items apart.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.bluetooth;

public final class DeviceItem implements Comparable<Object>
{
    private String name;
    private int iconType;
    
    public DeviceItem(String parametName, int parametIconType)
    {
    	name = parametName;
    	iconType = parametIconType;
    }
	
    public final String getName()
    {
    	return name;
    }

    public final int getIconType()
    {
    	return iconType;
    }

	@Override
	public final int compareTo(final Object parametObject) {
		//全ての要素を等しいものとして扱う
		return 0;
	}
}
