/*
 * When the device reports support, stores the supplier's OAID in DeviceUtils.oaid; otherwise the
 * field is left unchanged.
 */
package app.bitmap;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public final class OaidListener implements IIdentifierListener {
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        if (isSupport) {
            DeviceUtils.oaid = supplier.getOAID();
        }
    }
}
