/*
 * Empty abstract layer between BaseModel and TransferItem in the transfer hierarchy.
 */
package com.priviren.xcloud.model;

public abstract class BaseTransferItem extends BaseModel {
}
