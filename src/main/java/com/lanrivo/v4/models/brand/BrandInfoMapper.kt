/*
 * Maps a brand info response into a BrandInfoBean wrapped in a successful ApiResult, building the
 * nested brand list from the content value.
 */
package com.lanrivo.v4.models.brand

import com.lanrivo.v4.models.ApiResult

/**
 * Map brand info data class.
 */
class BrandInfoMapper {

    private fun toBrandInfoItemBean(itemDto: BrandInfoItemBeanDto?): BrandInfoItemBean {
        val listPro = mutableListOf<BrandItem>()

        // A missing content value or brand list gives a bean with an empty list; entries keep
        // their response order, and null fields become empty strings.
        itemDto?.brandList?.forEach { f ->
            val item = BrandItem(
                f.brandKey.orEmpty(),
                f.name.orEmpty(),
                f.url.orEmpty(),
                f.subtitle.orEmpty(),
                f.promotion.orEmpty()
            )
            listPro.add(item)
        }
        return BrandInfoItemBean(listPro)
    }

    fun toBrandInfoBean(dto: BrandInfoDto): ApiResult<BrandInfoBean> {
        val result = BrandInfoBean(
            dto.contentKey.orEmpty(),
            toBrandInfoItemBean(dto.contentValue)
        )
        return ApiResult.Success(result)
    }
}
