/*
 * Implements u_2 by choosing a delegate from type in the constructor, then wrapping that delegate
 * in a new object each time a() is called. Types 1 and 2 get their own delegate. Every other type,
 * and the client constructor, fall back to type 0 with a B_2 client.
 */
package app.source;

import E1.c_2;
import E1.d_2;
import E1.t_2;
import E1.u_2;

import app.holder.Holder;

import okhttp3.A_2;
import okhttp3.B_2;

public final class PlayerSourceFactory implements u_2 {

    /**
     * The field is volatile so the double-checked lazy initialisation below publishes a fully
     * built client to other threads.
     */
    public static volatile B_2 client;
    public int type;
    public final Object delegate;

    public PlayerSourceFactory(int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.delegate = new c_2(3);
                return;
            case 2:
                this.delegate = new Holder(1);
                return;
            default:
                // Shared client, created lazily on first use
                if (client == null) {
                    synchronized (PlayerSourceFactory.class) {
                        if (client == null) {
                            client = new B_2(new A_2());
                        }
                    }
                }
                // Unknown types are normalised to 0 so that a() takes the client branch.
                this.type = 0;
                this.delegate = client;
                return;
        }
    }

    public PlayerSourceFactory(B_2 client) {
        this.type = 0;
        this.delegate = client;
    }

    @Override
	public final t_2 a(E1.A_2 request) {
        // After either constructor, type is 0, 1 or 2. Type 0 wraps the client, type 1 wraps the
        // c_2 delegate, and the default branch wraps the Holder.
        switch (this.type) {
            case 0:
                return new d_2((B_2) this.delegate, 3);
            case 1:
                return new d_2((c_2) this.delegate, 1);
            default:
                return new F1.a_2((Holder) this.delegate);
        }
    }
}
