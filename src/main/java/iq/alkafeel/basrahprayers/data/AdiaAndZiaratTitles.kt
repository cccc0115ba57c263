/*
 * Holds a fixed, ordered catalogue of supplication and visitation texts for a list or reader
 * screen to walk through. Entries appear in display order, and each section header sits directly
 * before the items it groups. A consumer that tracks the most recent header can therefore assign
 * every item to its section. Items carry either two or three strings. The third is a raw resource
 * id turned into text, so a consumer must check the list size before reading it and convert it
 * back to an Int to use it as an id.
 */
package iq.alkafeel.basrahprayers.data

import iq.alkafeel.basrahprayers.R

/**
 * Has no members of its own, so callers reach the catalogue through the companion as
 * AdiaAndZiaratTitles.adiaAndZiaratTitlesArr without creating an instance.
 */
class AdiaAndZiaratTitles {
    /**
     * The list is built once, when the companion is first accessed, and that single ArrayList is
     * shared by every caller. Because it is mutable, adding, removing or reordering entries
     * changes what all later readers see. It has six headers. Ten items carry a resource id: the
     * seven weekday supplications plus three general ones. The Friday visitation and a later entry
     * in the visitations section both point to ziarat/hoja.txt, so changing that asset changes
     * what both show.
     */
    companion object {
        // Each entry: title, asset path (empty for a section header), and optionally a raw resource id.
        val adiaAndZiaratTitlesArr: ArrayList<List<String>> = arrayListOf(
            listOf("أدعية الأيام", ""),

            listOf("دعاء يوم السبت", "adia/ayam/saturday.txt", R.raw.saturday.toString()),
            listOf("دعاء يوم الأحد", "adia/ayam/sunday.txt", R.raw.sunday.toString()),
            listOf("دعاء يوم الإثنين", "adia/ayam/monday.txt", R.raw.monday.toString()),
            listOf("دعاء يوم الثلاثاء", "adia/ayam/tuesday.txt", R.raw.tuesday.toString()),
            listOf("دعاء يوم الاربعاء", "adia/ayam/wednesday.txt", R.raw.wednesday.toString()),
            listOf("دعاء يوم الخميس", "adia/ayam/thursday.txt", R.raw.thursday.toString()),
            listOf("دعاء يوم الجمعة", "adia/ayam/friday.txt", R.raw.friday.toString()),

            listOf("زيارات الأيام", ""),

            listOf("زيارة يوم السبت", "ziarat/week_ziarat/saturday.txt"),
            listOf("زيارة يوم الأحد", "ziarat/week_ziarat/sunday.txt"),
            listOf("زيارة يوم الإثنين", "ziarat/week_ziarat/monday.txt"),
            listOf("زيارة يوم الثلاثاء", "ziarat/week_ziarat/tuesday.txt"),
            listOf("زيارة يوم الاربعاء", "ziarat/week_ziarat/wednesday.txt"),
            listOf("زيارة يوم الخميس", "ziarat/week_ziarat/thursday.txt"),
            listOf("زيارة يوم الجمعة", "ziarat/hoja.txt"),

            listOf("الأدعية العامة", ""),

            listOf("دعاء الندبة", "adia/amma/nodba.txt"),
            listOf("دعاء ابي حمزة الثمالي", "adia/amma/abihamza.txt"),
            listOf("دعاء الإفتتاح", "adia/amma/eftitah.txt"),
            listOf("دعاء البهاء", "adia/amma/baha.txt"),
            listOf("دعاء السمات", "adia/amma/simat.txt"),
            listOf("دعاء الصباح", "adia/amma/sabah.txt"),
            listOf("دعاء العهد", "adia/amma/ahd.txt", R.raw.ahd.toString()),
            listOf("دعاء كميل", "adia/amma/kumail.txt", R.raw.kumail.toString()),
            listOf("دعاء يا عدتي", "adia/amma/odaty.txt"),
            listOf("دعاء يا مفزعي", "adia/amma/mafzaee.txt"),
            listOf("دعاء التوسل", "adia/amma/tawasul.txt", R.raw.tawasul.toString()),
            listOf("دعاء الجوشن الكبير", "adia/amma/jawshan.txt"),
            listOf("الصلوات الشعبانية", "adia/amma/salawat_shabanya.txt"),
            listOf("دعاء يامن ارجوه", "adia/amma/yamanarjooh.txt"),
            listOf("دعاء بعد كلّ فريضة من شهر رمضان", "adia/amma/doaramadan.txt"),

            listOf("المناجاة", ""),

            listOf("مناجاة الذاكرين", "monajat/thakereen.txt"),
            listOf("مناجاة الراجين", "monajat/rajeen.txt"),
            listOf("مناجاة الراغبين", "monajat/raghebeen.txt"),
            listOf("مناجاة الزاهدين", "monajat/zahedeen.txt"),
            listOf("مناجاة الشاكرين", "monajat/shakereen.txt"),
            listOf("مناجاة الشاكين", "monajat/shakeen.txt"),
            listOf("مناجاة العارفين", "monajat/arefeen.txt"),
            listOf("مناجاة المتوسلين", "monajat/motawaseleen.txt"),
            listOf("مناجاة المحبين", "monajat/mohbeen.txt"),
            listOf("مناجاة المريدين", "monajat/moredeen.txt"),
            listOf("مناجاة المطيعين لله", "monajat/moteeen.txt"),
            listOf("مناجاة المعتصمين", "monajat/motasemeen.txt"),
            listOf("مناجاة المفتقرين", "monajat/moftaqereen.txt"),
            listOf("مناجاة التائبين", "monajat/taebeen.txt"),
            listOf("مناجاة الخائفين", "monajat/khaefeen.txt"),

            listOf("الزيارات", ""),

            listOf("زيارة النبي ص", "ziarat/naby.txt"),
            listOf("زيارة أمير المؤمنين ع", "ziarat/ali.txt"),
            listOf("زيارة الزهراء ع", "ziarat/zahra.txt"),
            listOf("زيارة البقيع", "ziarat/baqee.txt"),
            listOf("زيارة الكاظم ع", "ziarat/kadhim.txt"),
            listOf("زيارة الرضا ع", "ziarat/ridha.txt"),
            listOf("زيارة الجواد ع", "ziarat/jawad.txt"),
            listOf("زيارة الهادي ع", "ziarat/hadi.txt"),
            listOf("زيارة العسكري ع", "ziarat/askary.txt"),
            listOf("زيارة الامام الحجة ع", "ziarat/hoja.txt"),
            listOf("زيارة العباس ع", "ziarat/abbas.txt"),

            listOf("زيارات الحسين ع", ""),

            listOf("زيارة وارث", "ziarat/hosain/warith.txt"),
            listOf("زيارة عاشوراء", "ziarat/hosain/ashora.txt"),
            listOf(" زيارة عيدي الفطر و الأضحى", "ziarat/hosain/ead.txt"),
            listOf("زيارة يوم عرفة", "ziarat/hosain/arafa.txt"),
            listOf("زيارة يوم الأربعين", "ziarat/hosain/arbaeen.txt"),
            listOf("زيارة ليالي القدر", "ziarat/hosain/qadr.txt"),
            listOf("زيارة أول رجب", "ziarat/hosain/rajab.txt"),
            listOf("زيارة النصف من شعبان", "ziarat/hosain/nshaban.txt"),
            listOf("زيارة النصف من رجب", "ziarat/hosain/nrajab.txt"),
        )
    }
}
