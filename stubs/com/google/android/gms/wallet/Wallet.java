// Stand-in for com.google.android.gms.wallet.Wallet (Google Pay, served only as an AAR). The client
// reaches no Google Pay server in either environment (WalletConstants), so the options keep none.
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient();
    }

    public static final class WalletOptions {

        public static final class Builder {

            public Builder setEnvironment(int environment) {
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions();
            }
        }
    }
}
