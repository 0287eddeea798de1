/*
 * Empty abstract layer between BaseTransferItem and UploadFile.
 */
package com.priviren.xcloud.model;

public abstract class TransferItem extends BaseTransferItem {
}
