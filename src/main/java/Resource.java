// The type of DeviceVendor's resource field.
public class Resource {
}
