package com.norrano.icare.qr.scanner.api

/**
 * A scanned code's content, for the caller that asked with action.
 */
data class QRScannerApiEvent(val content: String, val action: String)
