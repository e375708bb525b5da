package app.bitmap;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public final class OaidListener implements IIdentifierListener {
    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        String msg = "isSupport=" + isSupport;
        if (isSupport) {
            DeviceUtils.oaid = supplier.getOAID();
            String msg1 = "oaId=" + DeviceUtils.oaid;
        }
    }
}
