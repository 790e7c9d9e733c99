package fr.galnetra.client;

import fr.galnetra.Net;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client half of the horror sync: forwards the server's sync payloads to
 * {@link ClientHorror#onSync}.
 */
public final class NetClient {

    /**
     * Each sync payload's fields go to onSync in the order stage, flags, anger, fx.
     */
    public static void init() {
        ClientPlayNetworking.registerGlobalReceiver(Net.Sync.TYPE,
                (payload, ctx) -> ClientHorror.onSync(
                        payload.stage(), payload.flags(), payload.anger(), payload.fx()));
    }

    private NetClient() {}
}
