package com.norrano.icare.base.event;

/**
 * The server asks for the account to be built: the virtual-account sign-in takes over.
 */
public class BuildAccountEvent {
}
