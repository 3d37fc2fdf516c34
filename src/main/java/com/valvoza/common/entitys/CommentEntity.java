package com.valvoza.common.entitys;

/**
 * A comment on a course, as the comment list shows it. The comment screen adds its fields.
 */
public class CommentEntity {
}
