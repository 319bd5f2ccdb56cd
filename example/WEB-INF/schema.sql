create table item (
  id int primary key,
  name varchar(40) not null,
  amount decimal(10, 2),
  created bigint not null
);
