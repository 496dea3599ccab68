/*
 * A compile-time constant, so Node's @Entity annotation can reference this table name.
 */
@file:JvmName("NodeListResponseKt")

package com.dordefen.entity

const val NODE_TABLE_NAME = "Node"
