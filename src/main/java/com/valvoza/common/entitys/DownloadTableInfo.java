package com.valvoza.common.entitys;

/**
 * A download in progress, as the download list keeps it. The download screens add its fields.
 */
public class DownloadTableInfo {
}
