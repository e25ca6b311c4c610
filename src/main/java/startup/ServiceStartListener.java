package startup;

/**
 * Told on the main thread once HoduphoneService is ready.
 */
public interface ServiceStartListener {
    void proceedToMain();
}
