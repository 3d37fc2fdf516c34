package com.valvoza.common.entitys;

/**
 * One entry of a column's directory. The column screens add its fields.
 */
public class ColumnSecondDirectoryEntity {
}
