[
 {
  "country_code": "IRN",
  "country_name": "ایران"
 },
 {
  "country_code": "AFG",
  "country_name": "افغانستان"
 },
 {
  "country_code": "IRQ",
  "country_name": "عراق"
 },
 {
  "country_code": "TUR",
  "country_name": "ترکیه"
 },
 {
  "country_code": "ARE",
  "country_name": "امارات متحده عربی"
 },
 {
  "country_code": "QAT",
  "country_name": "قطر"
 },
 {
  "country_code": "OMN",
  "country_name": "عمان"
 },
 {
  "country_code": "KWT",
  "country_name": "کویت"
 },
 {
  "country_code": "BHR",
  "country_name": "بحرین"
 },
 {
  "country_code": "SAU",
  "country_name": "عربستان سعودی"
 },
 {
  "country_code": "SYR",
  "country_name": "سوریه"
 },
 {
  "country_code": "LBN",
  "country_name": "لبنان"
 },
 {
  "country_code": "JOR",
  "country_name": "اردن"
 },
 {
  "country_code": "PAK",
  "country_name": "پاکستان"
 },
 {
  "country_code": "IND",
  "country_name": "هند"
 },
 {
  "country_code": "CHN",
  "country_name": "چین"
 },
 {
  "country_code": "JPN",
  "country_name": "ژاپن"
 },
 {
  "country_code": "KOR",
  "country_name": "کره جنوبی"
 },
 {
  "country_code": "MYS",
  "country_name": "مالزی"
 },
 {
  "country_code": "THA",
  "country_name": "تایلند"
 },
 {
  "country_code": "IDN",
  "country_name": "اندونزی"
 },
 {
  "country_code": "SGP",
  "country_name": "سنگاپور"
 },
 {
  "country_code": "ARM",
  "country_name": "ارمنستان"
 },
 {
  "country_code": "AZE",
  "country_name": "جمهوری آذربایجان"
 },
 {
  "country_code": "GEO",
  "country_name": "گرجستان"
 },
 {
  "country_code": "TKM",
  "country_name": "ترکمنستان"
 },
 {
  "country_code": "TJK",
  "country_name": "تاجیکستان"
 },
 {
  "country_code": "UZB",
  "country_name": "ازبکستان"
 },
 {
  "country_code": "KAZ",
  "country_name": "قزاقستان"
 },
 {
  "country_code": "RUS",
  "country_name": "روسیه"
 },
 {
  "country_code": "UKR",
  "country_name": "اوکراین"
 },
 {
  "country_code": "DEU",
  "country_name": "آلمان"
 },
 {
  "country_code": "FRA",
  "country_name": "فرانسه"
 },
 {
  "country_code": "GBR",
  "country_name": "بریتانیا"
 },
 {
  "country_code": "ITA",
  "country_name": "ایتالیا"
 },
 {
  "country_code": "ESP",
  "country_name": "اسپانیا"
 },
 {
  "country_code": "NLD",
  "country_name": "هلند"
 },
 {
  "country_code": "BEL",
  "country_name": "بلژیک"
 },
 {
  "country_code": "AUT",
  "country_name": "اتریش"
 },
 {
  "country_code": "CHE",
  "country_name": "سوئیس"
 },
 {
  "country_code": "SWE",
  "country_name": "سوئد"
 },
 {
  "country_code": "NOR",
  "country_name": "نروژ"
 },
 {
  "country_code": "DNK",
  "country_name": "دانمارک"
 },
 {
  "country_code": "FIN",
  "country_name": "فنلاند"
 },
 {
  "country_code": "GRC",
  "country_name": "یونان"
 },
 {
  "country_code": "CYP",
  "country_name": "قبرس"
 },
 {
  "country_code": "EGY",
  "country_name": "مصر"
 },
 {
  "country_code": "USA",
  "country_name": "ایالات متحده آمریکا"
 },
 {
  "country_code": "CAN",
  "country_name": "کانادا"
 },
 {
  "country_code": "AUS",
  "country_name": "استرالیا"
 },
 {
  "country_code": "BRA",
  "country_name": "برزیل"
 }
]