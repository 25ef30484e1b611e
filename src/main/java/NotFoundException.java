// Thrown by RecordStoreBundle's getters for a name that the store does not hold.
public class NotFoundException extends Exception {
}
