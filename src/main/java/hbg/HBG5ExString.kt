/*
 * Extension helpers: Base64 encode and decode through the platform default charset with NO_WRAP by
 * default, list joining with a separator, and MD5 as 32 lowercase hex digits padded with leading
 * zeros, or an empty string for empty input.
 */
package hbg

import android.util.Base64
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Base64 编码
 */
fun String.encodeBase64(flag: Int = Base64.NO_WRAP): String {
  // 转换编码
  val data = this.toByteArray(Charset.defaultCharset())

  // Base64 编码
  return Base64.encodeToString(data, flag)
}

/**
 * Base64 解码
 */
fun String.decodeBase64(flag: Int = Base64.NO_WRAP): String {
  // Base64 解码
  return String(
    bytes = Base64.decode(this, flag),
    charset = Charset.defaultCharset()
  )
}

/**
 * 将数组拼接为字符串
 */
fun List<String>.toLinkString(linkText: String): String {
  // 创建容器
  return StringBuilder().apply {
    // The separator goes before every item but the first, so [a, b, c] with "," gives a,b,c; an
    // empty list gives an empty string.
    for ((i, item) in this@toLinkString.withIndex()) {
      // 添加链接文本
      if (i > 0) this.append(linkText)

      // 添加项
      this.append(item)
    }
  }.toString()
}

/**
 * 将数组拼接为字符串
 */
fun <T> List<T>.toLinkString(linkText: String, convert: (T) -> String): String {
  // 创建容器
  return StringBuilder().apply {
    // Same joining rule, with each item mapped through convert first.
    for ((i, item) in this@toLinkString.withIndex()) {
      // 添加链接文本
      if (i > 0) this.append(linkText)

      // 添加项
      this.append(convert(item))
    }
  }.toString()
}

/**
 * MD5
 */
fun String.md5(): String {
  // 检查数据
  if (this.isEmpty()) return ""

  // 创建 MessageDigest
  val md = MessageDigest.getInstance("MD5")

  // BigInteger
  val bigInteger = BigInteger(1, md.digest(this.toByteArray()))

  // 原理
  // 1 转 16 进制
  // 2 格式化（左边补 0）
  return bigInteger.toString(16).padStart(32, '0')
}
