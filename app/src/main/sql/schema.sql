-- SQL Server tables of the management app. Amounts and ids are int; other values are text as the code writes them.
CREATE TABLE member (
    username nvarchar(255), password nvarchar(255), mobile nvarchar(255), name nvarchar(255), family nvarchar(255),
    kind nvarchar(255), mahjari nvarchar(255), statusjari nvarchar(255), expire nvarchar(255),
    bedehiaval nvarchar(255), aparteman nvarchar(255), bedehitransfer nvarchar(255),
    sandogh int, payamak nvarchar(255), datereg nvarchar(255), confirm nvarchar(255), fixmem nvarchar(255),
    address nvarchar(max), kart nvarchar(255), bename nvarchar(255), abab nvarchar(255), bargh nvarchar(255), gaz nvarchar(255)
);
CREATE TABLE infovahed (
    id int IDENTITY(30,1) PRIMARY KEY, codeaddress nvarchar(255), bolok nvarchar(255), vahed nvarchar(255),
    name nvarchar(255), mobile nvarchar(255), masahat int, tedad int, parking int, charje int, payment int,
    contorab nvarchar(255), contorbargh nvarchar(255), contorgaz nvarchar(255), phone nvarchar(255),
    owner nvarchar(255), secondmobile nvarchar(255), saier nvarchar(max)
);
CREATE TABLE sabt (
    id int IDENTITY(1,1) PRIMARY KEY, kind nvarchar(255), kindid nvarchar(255), babat nvarchar(255), babatid int,
    price int, codeaddress nvarchar(255), datereg nvarchar(255), block nvarchar(255), vahed nvarchar(255), mandeh nvarchar(255)
);
CREATE TABLE charje (
    id int IDENTITY(1,1) PRIMARY KEY, codeaddress nvarchar(255), vahedid int, vahed nvarchar(255),
    nobat nvarchar(255), mah nvarchar(255), sal nvarchar(255),
    sharje1 int, abab int, bargh int, gaz int, mazad1 int, mazad2 int, mazad3 int, bedehi int,
    textsharje1 nvarchar(255), textab nvarchar(255), textbargh nvarchar(255), textgaz nvarchar(255),
    textmazad1 nvarchar(255), textmazad2 nvarchar(255), textmazad3 nvarchar(255), textbedehi nvarchar(255), total int
);
CREATE TABLE contactus (
    id int IDENTITY(1,1) PRIMARY KEY, subject nvarchar(255), text nvarchar(max), username nvarchar(255),
    kind nvarchar(255), opeen nvarchar(255), datereg nvarchar(255), confirms nvarchar(255), status nvarchar(255)
);
CREATE TABLE Sms_report (
    datereg nvarchar(255), mobile nvarchar(255), username nvarchar(255), text nvarchar(max), smssend nvarchar(255)
);
CREATE TABLE payment (codeaddress nvarchar(255), price int, datereg nvarchar(255), sal nvarchar(255));
CREATE TABLE texts (id int PRIMARY KEY, mobileHelp nvarchar(max));
CREATE TABLE Adver (id int PRIMARY KEY, text nvarchar(max), image nvarchar(1000), link nvarchar(1000));
CREATE TABLE akhbar (
    id int IDENTITY(1,1) PRIMARY KEY, titr nvarchar(1000), datereg nvarchar(255), aks nvarchar(1000),
    subtitle nvarchar(1000), matn nvarchar(max), shortlink nvarchar(1000), imageshort nvarchar(1000)
);
CREATE TABLE firenews (
    id int IDENTITY(1,1) PRIMARY KEY, title nvarchar(1000), datereg nvarchar(255), tumb nvarchar(1000),
    subtitle nvarchar(1000), text nvarchar(max), shortlink nvarchar(1000), imageshort nvarchar(1000)
);
CREATE TABLE zelzal (
    id int IDENTITY(1,1) PRIMARY KEY, region nvarchar(1000), datetime nvarchar(255), image nvarchar(1000),
    large nvarchar(255), distance nvarchar(1000), deep nvarchar(255), shortimage nvarchar(1000)
);
CREATE TABLE mashaghel (id int IDENTITY(1,1) PRIMARY KEY, name nvarchar(255), kind nvarchar(255));
CREATE TABLE shoghl (
    id int IDENTITY(1,1) PRIMARY KEY, kindid nvarchar(255), company nvarchar(255), name nvarchar(255),
    star nvarchar(255), city nvarchar(255), image nvarchar(1000), more nvarchar(max), mobile nvarchar(255),
    email nvarchar(255), kind nvarchar(255), phone nvarchar(255)
);
