package org.soldalio.newbible.event;

/**
 * Posted by NetworkService when the device gets a connection back.
 */
public class NetworkOnEvent {
}
